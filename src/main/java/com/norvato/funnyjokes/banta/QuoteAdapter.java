/*
 * Shows one joke per row and wires two buttons on each. The favourite toggle writes through
 * FavoritesStore and recolours the button. The edit control raises the static editMode flag and
 * starts PreviewActivity with the joke text. Favourite state is read from the store on every bind
 * and every click rather than kept in the adapter, so rows stay in step with changes made on other
 * screens.
 */
package com.norvato.funnyjokes.banta;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvato.funnyjokes.R;

import java.util.List;

/**
 * Binds jokes to rows. Each row toggles the joke as a favourite and opens it in PreviewActivity
 * for editing.
 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    /**
     * Set when a joke is opened from its edit control; PreviewActivity reads it.
     */
    public static boolean editMode;
    private Context context;
    private QuotesActivity activity;
    private List<Quote> quotes;
    /**
     * One store per adapter, created with the adapter's context; every favourite read and write
     * for these rows goes through it.
     */
    FavoritesStore store;

    QuoteAdapter(Context context, QuotesActivity activity, List<Quote> quotes) {
        this.context = context;
        this.activity = activity;
        this.quotes = quotes;
        store = new FavoritesStore(context);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @NonNull
    @Override
    public QuoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QuoteViewHolder holder, int position) {
        final Quote quote = quotes.get(position);
        holder.quoteView.setText(quote.getQuote());
        showFavourite(holder.favouriteButton, store.isFavourite(quote));

        // Listeners are set again on each bind because holders are recycled; a listener left from
        // an earlier bind would act on the joke that row showed before.
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the store at click time rather than the state shown at bind time, so a
                // second click undoes the first.
                if (store.isFavourite(quote)) {
                    store.removeFavourite(quote);
                    showFavourite(holder.favouriteButton, false);
                } else {
                    store.addFavourite(quote);
                    showFavourite(holder.favouriteButton, true);
                }
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raised before the activity starts so PreviewActivity sees it when created; only
                // the text travels in the intent, not the author or category.
                editMode = true;
                Intent intent = new Intent(activity, PreviewActivity.class);
                intent.putExtra("quote", quote.getQuote());
                activity.startActivity(intent);
            }
        });
    }

    private void showFavourite(Button button, boolean favourite) {
        button.setBackgroundColor(ContextCompat.getColor(context, favourite ? R.color.fav_on : R.color.fav_off));
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder {

        TextView quoteView;
        Button favouriteButton;
        Button editButton;

        QuoteViewHolder(View itemView) {
            super(itemView);
            quoteView = itemView.findViewById(R.id.textViewQuote);
            favouriteButton = itemView.findViewById(R.id.buttonFavourite);
            editButton = itemView.findViewById(R.id.buttonEdit);
        }
    }
}
