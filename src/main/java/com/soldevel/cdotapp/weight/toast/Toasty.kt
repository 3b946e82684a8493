/*
 * Builds short toasts from a custom layout pinned to the top of the screen, with an optional icon
 * beside the text. Each overload resolves string resources, defaults the icon to 0 and ends in
 * createToast, which returns the toast unshown for the caller to show().
 */
package com.soldevel.cdotapp.weight.toast

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.soldevel.cdotapp.R
import com.soldevel.cdotapp.utils.DensityUtil

@SuppressLint("InflateParams")
object Toasty {

    fun normal(context: Context, @StringRes message: Int): Toast {
        return custom(context, context.getString(message), 0)
    }

    fun normal(context: Context, message: CharSequence): Toast {
        return custom(context, message, 0)
    }

    fun custom(context: Context, @StringRes message: Int, icon: Int): Toast {
        return custom(context, context.getString(message), icon)
    }

    fun custom(context: Context, message: CharSequence, icon: Int): Toast {
        return createToast(context, message, icon)
    }

    fun createToast(context: Context, message: CharSequence, icon: Int): Toast {
        // The empty text is never seen, because the toast's view is replaced by the inflated
        // layout below.
        val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
        val layout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.toast_layout, null)
        // A positive icon is used as a drawable resource; 0 or less hides the icon view.
        if (icon > 0) {
            layout.findViewById<ImageView>(R.id.toastIcon).setImageResource(icon)
        } else {
            layout.findViewById<ImageView>(R.id.toastIcon).visibility = View.GONE
        }
        // The text view's parent in the layout must be a LinearLayout or this cast throws; the
        // text view is then sized to 45dp high and the full screen width.
        val params = layout.findViewById<TextView>(R.id.toastText).layoutParams as LinearLayout.LayoutParams
        params.height = DensityUtil.dp2px(context, 45F)
        params.width = DensityUtil.getScreenWidth(context)
        layout.findViewById<TextView>(R.id.toastText).layoutParams = params

        layout.findViewById<TextView>(R.id.toastText).text = message
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.view = layout
        return toast
    }

}
