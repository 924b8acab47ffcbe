package input

import android.content.Context
import android.view.View

// The view that the keyboard writes into.
class InputView(context: Context) : View(context)
