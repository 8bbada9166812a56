/*
 * Holds four string fields at tags 1 to 4, which the ProtoField annotations bind and mark
 * required. The copy constructor copies all four references, and fillTagValue assigns one field
 * per tag and ignores other tags. equals and hashCode each combine all four fields in tag order,
 * and hashCode caches its result in the inherited hashCode field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
   Message holding four required strings: a username, a secret, a realm
   and a scope.
*/

public final class Credentials extends Message {
    public static final int TAG_USERNAME = 1;
    public static final int TAG_SECRET = 2;
    public static final int TAG_REALM = 3;
    public static final int TAG_SCOPE = 4;

    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_SECRET = "";
    public static final String DEFAULT_REALM = "";
    public static final String DEFAULT_SCOPE = "";

    /** The username or identifier. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_USERNAME, type = Datatype.STRING)
    public String username;

    /** The secret for the user. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_SECRET, type = Datatype.STRING)
    public String secret;

    /** Realm identifier. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_REALM, type = Datatype.STRING)
    public String realm;

    /** Scope identifier. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_SCOPE, type = Datatype.STRING)
    public String scope;

    public Credentials() {
        // default constructor
    }

    /**
     * A null source leaves all four fields null. Otherwise the new message holds the same String
     * objects as the source.
     */
    public Credentials(Credentials credentials) {
        super(credentials);
        if (credentials == null) {
            return;
        }
        this.username = credentials.username;
        this.secret = credentials.secret;
        this.realm = credentials.realm;
        this.scope = credentials.scope;
    }

    /**
     * Tags other than 1 to 4 fall through the switch and leave the message unchanged. A value that
     * is not a String throws ClassCastException.
     */
    public final Credentials fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_USERNAME:
                this.username = ((String)object);
                break;
            case TAG_SECRET:
                this.secret = ((String)object);
                break;
            case TAG_REALM:
                this.realm = ((String)object);
                break;
            case TAG_SCOPE:
                this.scope = ((String)object);
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Credentials)) {
            return false;
        }
        Credentials credentials = (Credentials)object;
        return equals(this.username, credentials.username) && equals(this.secret, credentials.secret) && equals(this.realm, credentials.realm) && equals(this.scope, credentials.scope);
    }

    @Override
    public final int hashCode() {
        // A hash of 0, as when all four fields are null, is never kept, so that case is recomputed
        // on every call.
        int n = this.hashCode;
        if (n != 0) {
            return n;
        }
        // Example: username "a" (hash 97) with the rest null gives 97*37 = 3589, then 132793, then
        // 4913341, and scope adds 0.
        int n2 = (this.username != null ? this.username.hashCode() : 0) * 37;
        n2 = (n2 + (this.secret != null ? this.secret.hashCode() : 0)) * 37;
        n2 = (n2 + (this.realm != null ? this.realm.hashCode() : 0)) * 37;
        n2 = n2 + (this.scope != null ? this.scope.hashCode() : 0);
        this.hashCode = n2;
        return n2;
    }
}
