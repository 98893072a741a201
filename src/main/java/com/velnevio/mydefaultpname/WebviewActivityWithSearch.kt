package com.velnevio.mydefaultpname

import android.view.Menu
import androidx.appcompat.widget.SearchView

/** The web view with a search field in its bar that finds text in the page. */
class WebviewActivityWithSearch : WebviewActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val search = SearchView(this)
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String) = onQueryTextChange(query)
            override fun onQueryTextChange(query: String): Boolean {
                webView.findAllAsync(query)
                return true
            }
        })
        menu.add(android.R.string.search_go).setActionView(search).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }
}
