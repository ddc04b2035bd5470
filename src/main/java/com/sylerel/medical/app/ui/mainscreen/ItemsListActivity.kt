package com.sylerel.medical.app.ui.mainscreen

import android.app.Activity

/**
 * The main screen: the launcher activity, and the one that a reminder opens.
 */
class ItemsListActivity : Activity()
