package com.alipay.mobile.rome.syncsdk.connection;

/**
 * Current link type and state. The link is this SDK's own socket (LONGLINK); its state is set by
 * LongLinkService.
 */
public final class LinkManager {

    private static final LinkManager IMPL = new LinkManager();

    private volatile LinkState linkState = LinkState.NOT_AVAILABLE;

    private LinkManager() {
    }

    public static LinkManager getImpl() {
        return IMPL;
    }

    public LinkState getLinkState() {
        return linkState;
    }

    public void setLinkState(LinkState linkState) {
        this.linkState = linkState;
    }

    public LinkType getLinkType() {
        return LinkType.LONGLINK;
    }

    /**
     * Whether the network library keeps the link (MMTP) instead of this SDK.
     */
    public boolean isLinkTypeMaintainInternal() {
        return getLinkType() == LinkType.MMTP;
    }
}
