/*
 * Shows at most maxShown vendors of the submitted list, plus one extra row when the list is
 * longer; that row reports a see-all click instead of a policy click. The extra row's isLeg flag
 * is true exactly when the adapter was given a type. ListAdapter diffs each submitted list with
 * DIFF off the main thread.
 */
package com.fenmelio.appconsentv3.ui.ui.consentable.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsentv3.ui.R

/**
 * Vendor names, a tap opening the vendor's policy; past maxShown a last row opens the whole list. With a
 * type, the vendors are those under legitimate interest.
 */
class VendorAdapter(
    private val listener: VendorListener,
    private val type: ConsentableType? = null,
    private val maxShown: Int = MAX_SHOWN
) : ListAdapter<Vendor, VendorAdapter.VendorViewHolder>(DIFF) {

    interface VendorListener {
        fun onClickSeeAll(isLeg: Boolean)
        fun onClickPolicy(url: String)
    }

    /**
     * With maxShown 2, five vendors give 3 rows (two vendors and see all), and two vendors give 2
     * rows; vendors past maxShown never get a row.
     */
    override fun getItemCount(): Int = if (super.getItemCount() > maxShown) maxShown + 1 else super.getItemCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VendorViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.appconsent_v3_item_consentable_detail_vendor, parent, false)
    )

    override fun onBindViewHolder(holder: VendorViewHolder, position: Int) {
        val name = holder.itemView.findViewById<TextView>(R.id.text_vendor_name)
        if (position == maxShown) {
            name.text = holder.itemView.context.getString(R.string.appconsent_consentable_details_see_all)
            // Listeners are set on every bind because a recycled holder may have shown a different
            // row.
            holder.itemView.setOnClickListener { listener.onClickSeeAll(type != null) }
        } else {
            val vendor = getItem(position)
            name.text = vendor.name
            holder.itemView.setOnClickListener { listener.onClickPolicy(vendor.policyUrl) }
        }
    }

    class VendorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val MAX_SHOWN = 2
        private val DIFF = object : DiffUtil.ItemCallback<Vendor>() {
            // The same id means the same row; full data-class equality, status included, decides
            // whether the row is redrawn.
            override fun areItemsTheSame(oldItem: Vendor, newItem: Vendor) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Vendor, newItem: Vendor) = oldItem == newItem
        }
    }
}
