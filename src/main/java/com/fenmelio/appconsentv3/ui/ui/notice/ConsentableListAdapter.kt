/*
 * Binds submitted consentables to cards, each with a localized name and a SwitchView. Taps on the
 * name go to onOpen and switch changes go to onSwitch, each with the row's consentable. The
 * adapter stores no decisions: what the switch shows is set from each item's status on bind.
 */
package com.fenmelio.appconsentv3.ui.ui.notice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.listener.SwitchViewListener
import com.fenmelio.appconsentv3.ui.view.SwitchView
import java.util.Locale

/** A row a consentable: its name opens its detail, its switch decides it. */
class ConsentableListAdapter(
    private val onOpen: (Consentable) -> Unit,
    private val onSwitch: (Consentable, ConsentStatus) -> Unit
) : ListAdapter<Consentable, ConsentableListAdapter.ConsentableViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ConsentableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.appconsent_v3_card_consentable, parent, false)
    )

    override fun onBindViewHolder(holder: ConsentableViewHolder, position: Int) {
        val consentable = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.consentable_name).apply {
            // Picks the device language's entry, for example "fr" on a French device, else the
            // first value the map yields, else an empty string.
            text = consentable.name[Locale.getDefault().language] ?: consentable.name.values.firstOrNull() ?: ""
            setOnClickListener { onOpen(consentable) }
        }
        holder.itemView.findViewById<SwitchView>(R.id.consentable_switch).apply {
            // The status comes from the bound item each time, so the switch matches the latest
            // submitted list.
            setStatus(consentable.status, false)
            // A new listener per bind ties switch events to the consentable now shown in this
            // recycled row.
            setSwitchListener(object : SwitchViewListener {
                override fun onSwitchChanged(newStatus: ConsentStatus) = onSwitch(consentable, newStatus)
            })
        }
    }

    class ConsentableViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Consentable>() {
            override fun areItemsTheSame(oldItem: Consentable, newItem: Consentable) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Consentable, newItem: Consentable) = oldItem == newItem
        }
    }
}
