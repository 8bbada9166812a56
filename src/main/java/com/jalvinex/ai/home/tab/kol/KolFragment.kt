/*
 * Creates the kol tab fragment and passes it, under arguments key "url", a page address taken from
 * EnvConfig.env or, for env 1 and 2, from MMKV.
 */
package com.jalvinex.ai.home.tab.kol

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalvinex.ai.home.HomeActivity
import com.jalvinex.ai.home.tab.TabFragment
import com.tencent.mmkv.MMKV
import app.env.EnvConfig

class KolFragment : TabFragment<HomeActivity>() {
    companion object {
        /**
         * A getter, so each read uses the current EnvConfig.env value.
         */
        val pageUrl get() = when (EnvConfig.env) {
            1 -> "https://test.www.app.example/app-h5-dev/index.html#/pages/kol/index"
            2 -> "https://test.www.app.example/app-h5-test/index.html#/pages/kol/index"
            3 -> "https://www.app.example/app-h5-pre/index.html#/pages/kol/index"
            else -> "https://www.app.example/app-h5-prod/index.html#/pages/kol/index"
        }

        fun createFragment(): Fragment {
            val args = Bundle()
            // 环境 1、2 下可用本地存储的地址覆盖默认地址
            args.putString("url", when {
                EnvConfig.env == 1 || EnvConfig.env == 2 ->
                    MMKV.defaultMMKV().getString("kol_tab_url", pageUrl)
                else -> pageUrl
            })
            val fragment = KolFragment()
            // Set through arguments because Android recreates fragments with the empty constructor
            // and restores only the saved arguments.
            fragment.arguments = args
            return fragment
        }
    }
}
