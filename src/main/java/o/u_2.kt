package o

import android.content.Context
import android.view.View

// The view that the keyboard writes into.
class u_2(context: Context) : View(context)
