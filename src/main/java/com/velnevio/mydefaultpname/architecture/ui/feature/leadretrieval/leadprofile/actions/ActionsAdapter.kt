/*
 * Holds the tags given to setActions and changes their selected flags in place, so the caller's
 * LeadTag objects see every toggle. ActionsSpanSizeLookup reads actions to size the cells.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadTag

/** The lead's actions, one labelled cell each; when editable, a tap takes or drops an action. */
class ActionsAdapter : RecyclerView.Adapter<ActionsAdapter.Holder>() {

    var actions: List<LeadTag> = emptyList()
        private set
    private var editable = true
    private var textColor = Color.BLACK

    /** Shows [tags]; with [selectedOnly], only those taken for the lead. */
    fun setActions(tags: List<LeadTag>, selectedOnly: Boolean) {
        // filter makes a new list but keeps the same LeadTag objects. With selectedOnly, a tag
        // dropped by a tap stays shown, dimmed, until setActions runs again.
        actions = if (selectedOnly) tags.filter { it.selected } else tags
        notifyDataSetChanged()
    }

    /**
     * Neither this nor setTextColor notifies the adapter, so each applies only to rows bound
     * afterwards; call them before setActions.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    override fun getItemCount() = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(8, 8, 8, 8) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = actions[position]
        holder.label.text = tag.title
        holder.label.setTextColor(textColor)
        holder.label.alpha = if (tag.selected) 1f else 0.5f
        holder.label.setOnClickListener {
            if (editable) {
                tag.selected = !tag.selected
                // Uses adapterPosition, not the bound position, because rows can move after
                // binding.
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)
}
