/*
 * Binds a list of subscription packages into a RecyclerView, picking each row's layout from the
 * package's own viewType and styling it with hex color strings passed to the constructor. Values
 * 0, 1, 3 and 4 get dedicated layouts, and any other value, including 2, uses the rest-item
 * layout. The public fields selectedPackage and defaultSelectable are read only while a type-4 row
 * binds, so outside changes show only after those rows are bound again. Click handling is handed
 * to listener objects built with the holder and the row's data, and type-4 holders also carry the
 * constructor callbacks.
 */
package app.jawab.chat.subscription

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.network.servicessub.ProductPackageModel.Result.PackageInfo.Package
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton

/**
 * Colors arrive as nullable hex strings. selectedColor and separatorColor fall back to literals
 * when null, textColor and backgroundColor are skipped when null, and titleColor and
 * badgeTextColor go straight to Color.parseColor, which needs a valid color string.
 */
class PackageAdapter(
    private val packageInfo: List<Package>,
    private val selectedColor: String?,
    private val backgroundColor: String?,
    private val textColor: String?,
    private val titleColor: String?,

    private val highlightColor: String?,
    private val badgeTextColor: String?,
    private val separatorColor: String?,
    @JvmField val onProductClicked: (Package?, Boolean,SkuDetails?) -> Unit,
    private val onDefaultItemSwitchBtnSelected: (Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

     /**
      * Rows are matched against this by package_id?.android rather than by object identity, and
      * null means no row counts as selected; each type-4 bind passes its current value into the
      * listeners it creates.
      */
     @JvmField var selectedPackage: Package ?= null
     /**
      * When true, non-default type-4 rows are hidden and only the default row's switch can be
      * checked; when false, non-default rows show and the one matching selectedPackage gets a
      * stroked border.
      */
     @JvmField var defaultSelectable : Boolean = true

    inner class RestItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { @JvmField val adapter = this@PackageAdapter }
    inner class OnlyOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { @JvmField val adapter = this@PackageAdapter }
    inner class ProductItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { @JvmField val adapter = this@PackageAdapter }
    inner class JawabkomTempViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { @JvmField val adapter = this@PackageAdapter }
    /**
     * Takes forwarding lambdas instead of an adapter reference; onCreateViewHolder wires them to
     * onProductClicked and onDefaultItemSwitchBtnSelected.
     */
    inner class ExpertMultipleViewHolder(itemView: View, @JvmField val onSelectPackage: (Package?, Boolean, SkuDetails?) -> Unit, @JvmField val onDefaultItemSwitchBtnSelected: (Boolean) -> Unit) : RecyclerView.ViewHolder(itemView)

    /**
     * The type comes from the data itself; viewType must be non-null, or the !! throws.
     */
    override fun getItemViewType(position: Int): Int {
        val data = packageInfo[position]
        return data.viewType!!
    }

    /**
     * Layouts are inflated with attachToRoot false because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.product_only_one, parent, false)
                OnlyOneViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.product_item, parent, false)
                ProductItemViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.product_jawabkom_temp, parent, false)
                JawabkomTempViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.product_expert_multiple_temp, parent, false)
                ExpertMultipleViewHolder(view, { product, isDefault, skuDetails -> onProductClicked(product, isDefault, skuDetails) }, { isChecked -> onDefaultItemSwitchBtnSelected(isChecked) })
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.product_rest_item, parent, false)
                RestItemViewHolder(view)
            }
        }
    }

    /**
     * One row per package, with no header or footer rows.
     */
    override fun getItemCount(): Int = packageInfo.size

    /**
     * holder.itemViewType equals what getItemViewType returned for this position, so each cast
     * below matches the holder class created for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = packageInfo[position]
        when(holder.itemViewType){
            // isSubscribed must be non-null; subscribed rows show the already_subscribe string
            // instead of the title.
            0 -> {
                (holder as OnlyOneViewHolder).itemView.findViewById<MaterialButton>(R.id.btnContinue).text = if(data.isSubscribed!!) {
                    holder.itemView.context.getString(R.string.already_subscribe)
                } else{
                    data.title
                }
                // The listener is replaced on every bind so a recycled holder acts on the current
                // row's data.
                holder.itemView.findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener(AltPackageBuyClickListener(holder,data))
            }
            1 -> {
                (holder as ProductItemViewHolder).itemView.findViewById<TextView>(R.id.txtViewProductOneTitle).text = data.title
                holder.itemView.findViewById<AppCompatButton>(R.id.btnProductOne).text = data.badge
                // note and skuDetails must both be present; for example a note "Only %_PRICE_%"
                // with price "$4.99" becomes "Only $4.99".
                holder.itemView.findViewById<TextView>(R.id.txtViewNote).text = "${data.note!!.replace("%_PRICE_%",data.skuDetails!!.price)}"
                holder.itemView.findViewById<AppCompatButton>(R.id.btnProductOne).setOnClickListener(PackageBuyClickListener(holder,data))
            }
            3 -> {
                (holder as JawabkomTempViewHolder).itemView.findViewById<MaterialButton>(R.id.btnJawabkomTempContinue).text = data.title
                // When textColor or backgroundColor is null, the button keeps the color from its
                // layout.
                textColor?.let {
                    holder.itemView.findViewById<MaterialButton>(R.id.btnJawabkomTempContinue).setTextColor(it.toColorInt())
                }
                backgroundColor?.let {bg->
                    holder.itemView.findViewById<MaterialButton>(R.id.btnJawabkomTempContinue).setBackgroundColor(bg.toColorInt())
                }

                holder.itemView.findViewById<MaterialButton>(R.id.btnJawabkomTempContinue).setOnClickListener(PackageViewClickListener(holder,data))
            }
            4 -> {

                (holder as ExpertMultipleViewHolder).itemView.apply {

                    // Only an explicit false hides the row; a null is_default falls to the visible
                    // branch.
                    if(data.is_default == false && defaultSelectable ){
                        this.findViewById<ConstraintLayout>(R.id.product_item_layout)?.isGone = true
                    }else{
                        this.findViewById<ConstraintLayout>(R.id.product_item_layout)?.isVisible = true
                        this.findViewById<AppCompatTextView>(R.id.productTitle)?.text = data.title
                        this.findViewById<AppCompatTextView>(R.id.productTitle)?.setTextColor(Color.parseColor(titleColor))
                        this.findViewById<AppCompatTextView>(R.id.badge)?.apply {
                            // The badge text view is hidden when the badge is null or empty.
                            visibility = if(data.badge.isNullOrEmpty()) View.GONE else View.VISIBLE
                            text = data.badge
                            setTextColor(Color.parseColor(badgeTextColor))
                        }
                        this.findViewById<LinearLayout>(R.id.badgeLayout)?.apply {
                            // The tint is applied only when selectedColor is non-empty.
                            if(!selectedColor.isNullOrEmpty()) {
                                backgroundTintList = ColorStateList.valueOf(selectedColor.toColorInt())
                            }
                            // No badge means gone; on the default row the badge shows only while
                            // that row is the selected one; on other rows it always shows.
                            visibility = when {
                                data.badge.isNullOrEmpty() -> View.GONE
                                data.is_default == true-> {
                                    // The switch's isChecked is only assigned further down, so
                                    // the badge follows the same rule that sets it there.
                                    if(defaultSelectable && selectedPackage != null && selectedPackage?.package_id?.android == data.package_id?.android){
                                        View.VISIBLE
                                    }else{
                                        View.GONE
                                    }
                                }
                                else -> View.VISIBLE
                            }
                        }
                        // Everything below runs only when is_default is non-null, with it holding
                        // that value.
                        data.is_default?.let {
                            // The separator shows only on the default row, and a null
                            // separatorColor falls back to a fixed literal.
                            this.findViewById<View>(R.id.separator_view)?.isGone = !it
                            this.findViewById<View>(R.id.separator_view)?.backgroundTintList  = ColorStateList.valueOf(separatorColor?.toColorInt() ?: "#57C038".toColorInt())

                            this.findViewById<ConstraintLayout>(R.id.product_item_layout)?.apply {
                                layoutParams?.let { parent ->
                                    (parent as ViewGroup.MarginLayoutParams).apply {
                                        // These are raw pixel values. A non-default row at
                                        // position 0 gets 35 on each side and 15 below, the same
                                        // row at position 3 gets 85 below, and the default row
                                        // gets 0 everywhere.
                                        marginStart = if(!it) 35 else 0
                                        marginEnd = if(!it) 35 else 0
                                        bottomMargin = when {
                                            !it && position != 0 -> 85
                                            !it && position == 0 -> 15
                                            else -> 0
                                        }
                                    }
                                }
                            }

                            // Repeats the hiding rule from the top of this branch, now that
                            // is_default is known to be non-null.
                            this.findViewById<ConstraintLayout>(R.id.product_item_layout)?.visibility = if(!it && defaultSelectable) View.GONE else View.VISIBLE

                            // Clearing the listener keeps a recycled view from keeping one bound
                            // to an earlier row.
                            if(!it && defaultSelectable){
                                this.findViewById<ConstraintLayout>(R.id.product_item_layout)?.setOnClickListener(null)
                            }else{
                                // The listener gets this bind's values, including position,
                                // selectedPackage and defaultSelectable as they are now.
                                this.findViewById<ConstraintLayout>(R.id.product_item_layout)?.setOnClickListener (PackageClickListener(it,holder,separatorColor,position,defaultSelectable,data,selectedPackage,selectedColor,titleColor))
                            }

                            // The default row has no background; a non-default row that matches
                            // selectedPackage while defaultSelectable is false gets
                            // round_rectangle_corner_blue with a 3-pixel stroke in selectedColor;
                            // every other row gets round_rectangle_corner_white.
                            this.findViewById<ConstraintLayout>(R.id.product_item_layout)?.background = when {
                                it -> null
                                !defaultSelectable && !it && selectedPackage != null && selectedPackage?.package_id?.android == data.package_id?.android -> {
                                    val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.round_rectangle_corner_blue)
                                        .apply { (this as GradientDrawable).setStroke(3, (selectedColor?.toColorInt() ?: "#35A5F9".toColorInt())) }
                                    drawable
                                }
                                else -> {
                                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.round_rectangle_corner_white)
                                }
                            }

                            // ColorStateList uses the first state that matches, so checked maps to
                            // the first color and unchecked to white.
                            val states = arrayOf(
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf(-android.R.attr.state_checked)
                            )
                            val thumbColors = intArrayOf(
                                selectedColor?.toColorInt() ?: "#35A5F9".toColorInt(),
                                ContextCompat.getColor(holder.itemView.context, R.color.white)
                            )

                            // The tint list goes on the switch's track drawable, and this lookup
                            // expects selectDefault_switch to exist in the layout.
                            androidx.core.graphics.drawable.DrawableCompat.wrap(this.findViewById<SwitchCompat>(R.id.selectDefault_switch).trackDrawable).setTintList(ColorStateList(states, thumbColors))
                            this.findViewById<SwitchCompat>(R.id.selectDefault_switch)?.apply {
                                // The switch appears only on the default row.
                                if(it){
                                    visibility = View.VISIBLE
                                    setOnCheckedChangeListener(null)
                                    // The switch is checked only when defaultSelectable is true
                                    // and selectedPackage has the same android package id as this
                                    // row.
                                    isChecked = if(defaultSelectable && it && selectedPackage != null && selectedPackage?.package_id?.android == data.package_id?.android){
                                        true
                                    }else{
                                        false
                                    }

                                    // The previous bind's listener is dropped before isChecked is
                                    // assigned and this one attached after, so neither hears it.
                                    setOnCheckedChangeListener(PackageSwitchListener(it,holder,separatorColor,position,defaultSelectable,data,selectedPackage,selectedColor,titleColor))
                                }else{
                                    // Non-default rows hide the switch.
                                    visibility = View.GONE
                                }
                            }

                            // The note carries a %_PRICE_% placeholder for the store price
                             val extPrice = data.note?.replace("%_PRICE_%",data.skuDetails?.price ?: "")

                            // A non-default row always shows its title and the note with the price
                            // filled in.
                            if(!it){
                                this.findViewById<AppCompatTextView>(R.id.productTitle)?.text = data.title
                                this.findViewById<AppCompatTextView>(R.id.productPrice)?.text = extPrice
                                this.findViewById<AppCompatTextView>(R.id.productPrice)?.setTextColor(Color.parseColor(titleColor))
                            }else {
                                // Reads back the isChecked value just assigned: checked shows
                                // title and note, unchecked shows disable_title and
                                // disable_subtitle.
                                if(findViewById<SwitchCompat>(R.id.selectDefault_switch)?.isChecked == true){
                                    this.findViewById<AppCompatTextView>(R.id.productTitle)?.text = data.title
                                    // A trailing space is appended to the price text.
                                    this.findViewById<AppCompatTextView>(R.id.productPrice)?.text = "$extPrice "
                                    this.findViewById<AppCompatTextView>(R.id.productPrice)?.setTextColor(Color.parseColor(titleColor))
                                    // The price line is hidden when the note is null or empty.
                                    this.findViewById<AppCompatTextView>(R.id.productPrice)?.let { priceView ->
                                        if(data.note.isNullOrEmpty()) {
                                            priceView.makeGone()
                                        }else{
                                            priceView.makeVisible()
                                        }
                                    }

                                    // Leaves onBindViewHolder, since nothing else remains to bind
                                    // for this row.
                                    return
                                }else{
                                    // An unchecked default row shows its disabled-state title and
                                    // subtitle instead.
                                    this.findViewById<AppCompatTextView>(R.id.productTitle)?.text = data.disable_title
                                    this.findViewById<AppCompatTextView>(R.id.productPrice)?.text = "${data.disable_subtitle} "
                                    this.findViewById<AppCompatTextView>(R.id.productPrice)?.setTextColor(Color.parseColor(titleColor))

                                    this.findViewById<AppCompatTextView>(R.id.productPrice)?.let { priceView ->
                                        if(data.disable_subtitle.isNullOrEmpty()) {
                                            priceView.makeGone()
                                        }else{
                                            priceView.makeVisible()
                                        }
                                    }

                                }
                            }



                        }
                    }

                }
            }
            // Builds two lines: the title in bold, then the price at 0.7 size.
            2 -> {
                (holder as RestItemViewHolder).itemView.findViewById<AppCompatTextView>(R.id.txtViewProductTitle).text = SpannableStringBuilder().apply {
                        append(data.title ?: "")
                        append("\n")
                        // For the title "Gold", the text so far is "Gold\n", so titleEnd is 5 and
                        // bold covers 0 to 5.
                        val titleEnd = length
                        setSpan(StyleSpan(Typeface.BOLD), 0, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The price follows a slash; for "$4.99" the second line reads "/$4.99"
                        // and spans from 5 to the end.
                        append("/${data.skuDetails?.price ?: ""}")
                        setSpan(RelativeSizeSpan(0.7f), titleEnd, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The button text is the badge on one line and the price-filled note on the next.
                holder.itemView.findViewById<AppCompatButton>(R.id.btnProductRest).text =  SpannableStringBuilder().apply {
                     append(data.badge ?: "")
                     append("\n")
                     val noteStart = length
                     append(data.note?.replace("%_PRICE_%",data.skuDetails?.price ?: "") ?: "")
                     // Only the note line, from noteStart to the end, gets the fixed color literal
                     // and 0.8 size.
                     setSpan(ForegroundColorSpan(Color.parseColor("#F2F2F8")), noteStart, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                     setSpan(RelativeSizeSpan(0.8f), noteStart, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // As in the other branches, the listener is rebuilt with this row's holder and
                // data on every bind.
                holder.itemView.findViewById<AppCompatButton>(R.id.btnProductRest).setOnClickListener(ListingFilter(holder, data))
            }
        }
    }

}
