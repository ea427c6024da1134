package org.galletro.ayammerol.ui.addon.products

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.model.addon.AddonLink

/**
 * Lists products as cards, showing the title and the position number, with a picture or a grey
 * placeholder.
 */
class ProductAdapter(
    private val products: List<AddonLink>
) : RecyclerView.Adapter<ProductViewHolder>() {
    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Binding the data to the view elements
        val product = products[position]
        // Binding the data to the view elements
        with(holder.binding) {
            // The title goes into the subtitle view and the position number into the title view.
            subtitle.text = product.title
            title.text = product.position.toString()

            product.linkUrl.let {
                // A null or empty linkUrl shows the grey colour instead, so a recycled card drops
                // its old image.
                if (it == null || it.isEmpty())
                    Picasso.get()
                        .load(null as String?).placeholder(R.color.grey_200)
                        .into(image, null)

                else
                    Picasso.get()
                        .load(it)
                        .placeholder(R.color.grey_200)
                        .into(image, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Inflating the layout item view
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_product, parent, false)

        // Creating a view holder object
        return ProductViewHolder(itemView)
    }
}
