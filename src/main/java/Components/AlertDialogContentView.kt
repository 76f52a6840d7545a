/*
 * Builds the body of an alert dialog as a vertical layout holding an image, a title, a description
 * and an editable text field. Each constructor path ends in init, which inflates the layout and
 * looks up the child views. configure then fills those views from an AlertViewModel and hides the
 * image and the text field when the model has none.
 */
package Components

import Managers.AlertViewModel

import Models.TextLabelViewModel

import Utils.configure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvarel.lifesimulator.R

class AlertDialogContentView : LinearLayout {

    private var alertImage: ImageView? = null
    private var titleLabel: TextView? = null
    private var descriptionLabel: TextView? = null
    private var textField: EditText? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    fun configure(
        viewModel: AlertViewModel
    ) {
        // Nothing in this class sets a hidden image or text field back to VISIBLE, so a view
        // configured once without one stays hidden on later configure calls.
        viewModel.imageId?.let {
            // configure image
            alertImage?.setImageResource(it)
        } ?: run {
            alertImage?.visibility = View.GONE
        }

        // configure title
        titleLabel?.configure(TextLabelViewModel(viewModel.title))

        // configure description
        viewModel.message?.let {
            descriptionLabel?.configure(TextLabelViewModel(it))
        }

        // configure attributed description
        viewModel.attributedMessage?.let {
            descriptionLabel?.configure(
                TextLabelViewModel("", stringBuilder = it)
            )
        }

        // configure text field
        viewModel.editableTextFieldViewModel?.let {
            textField?.configure(it)
        } ?: run {
            textField?.visibility = View.GONE
        }
    }

    private fun init() {
        orientation = VERTICAL
        // Inflating with this as the root attaches the layout's children under this LinearLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.alert_dialog_header, this)

        alertImage = findViewById(R.id.alertImage)
        titleLabel = findViewById(R.id.titleLabel)
        descriptionLabel = findViewById(R.id.descriptionLabel)
        textField = findViewById(R.id.textField)
    }
}
