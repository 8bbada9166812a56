/*
 * Shows a bare web view for the url extra, loading nothing when it is absent, and closes when the
 * close button is tapped.
 */
package com.jalvinex.ai.h5

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvinex.ai.databinding.PureH5ActivityBinding

class PureH5Activity : AppCompatActivity() {
    lateinit var binding: PureH5ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PureH5ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra("url")
        if (url != null) {
            binding.webView.loadUrl(url)
        }
        binding.closeButton.setOnClickListener {
            finish()
        }
    }
}
