/*
 * Holds one charge-record row's four-text binding and the context it was created with.
 */
package app.ui.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.FourTextBinding

class ChargeRecordViewHolder(val context: Context, val binding: FourTextBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
