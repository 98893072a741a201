package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens the lead profile opens for one lead (extra LeadAccountID): when left they
 * answer RESULT_OK with that id, so that the profile reloads it.
 */
abstract class LeadResultActivity(private val titleId: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleId)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra("LeadAccountID", intent.getStringExtra("LeadAccountID")))
        finish()
    }
}
