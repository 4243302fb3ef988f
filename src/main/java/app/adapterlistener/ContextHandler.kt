package app.adapterlistener

import android.content.Context

/** The context a MultiTaskHandler was made with, for kinds that act on it later. */
class ContextHandler(val context: Context)
