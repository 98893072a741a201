/*
 * Loads the page named in the intent into a WebView with JavaScript on, and createIntent writes
 * the same extra keys that onCreate reads. WebviewActivityWithSearch searches in webView, so
 * onCreate must set it.
 */
package com.velnevio.mydefaultpname

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a web page (extra webviewUrl). With compasseOnlyExtra, links to other sites open in the
 * browser; with isLogin, the page may set third-party cookies for its sign-in.
 */
open class WebviewActivity : AppCompatActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("webviewUrl").orEmpty()
        // Only the starting page's host counts; a missing extra gives an empty URL, whose host is
        // null.
        val host = Uri.parse(url).host
        val siteOnly = intent.getBooleanExtra("compasseOnlyExtra", false)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, intent.getBooleanExtra("isLogin", false))
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load the link itself; otherwise the link goes
                // to another app and true cancels it here, so from a.org a link to b.org opens
                // outside.
                if (!siteOnly || request.url.host == host) return false
                startActivity(Intent(Intent.ACTION_VIEW, request.url))
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(url)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String, compasseOnly: Boolean, isLogin: Boolean): Intent =
            Intent(context, WebviewActivity::class.java)
                .putExtra("webviewUrl", url)
                .putExtra("compasseOnlyExtra", compasseOnly)
                .putExtra("isLogin", isLogin)
    }
}
