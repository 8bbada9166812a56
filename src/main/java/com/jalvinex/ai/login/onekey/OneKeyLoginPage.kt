/*
 * Contract for auth pages: apply the UI config, handle resume and release the helper's hooks.
 */
package com.jalvinex.ai.login.onekey

interface OneKeyLoginPage {
    /**
     * 应用一键登录授权页的界面配置
     */
    fun configure()

    fun onResume()

    fun release()
}
