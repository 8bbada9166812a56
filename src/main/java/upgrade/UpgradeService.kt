package upgrade

import android.app.Activity

/**
 * The app's upgrade check, found through ServiceLoader.
 */
interface UpgradeService {
    /** Checks now, whenever the last check was. */
    fun checkUpgrade(activity: Activity)

    fun checkNewVersion(activity: Activity)
}
