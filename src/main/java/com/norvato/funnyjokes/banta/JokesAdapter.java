/*
 * Shows a list of category names as cards, each with a title and an image, and opens the quotes
 * screen for a tapped category. Binding picks the image by turning the title into a drawable
 * resource name. Clicks pass through an age check stored in UserPrefs. The "18+" category opens a
 * confirmation dialog until the user accepts once; after that, every category opens directly. The
 * list and context passed to the constructor are used as given for the item count, the titles and
 * starting activities.
 */
package com.norvato.funnyjokes.banta;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvato.funnyjokes.R;

import java.util.List;

public class JokesAdapter extends RecyclerView.Adapter<JokesAdapter.CategoryViewHolder> {

    private Context context;
    private List<String> items;
    /**
     * Created once per adapter. It holds the age-confirmation flag, which every click reads and
     * showAgeAlert sets.
     */
    UserPrefs prefs ;

    JokesAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
        prefs = new UserPrefs(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_view, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        // The card shows the full item string, while startQuotesActivity passes only the part
        // before the first '$'.
        holder.titleView.setText(items.get(position));
        // position is captured when the row is bound and used later, when the card is tapped.
        holder.panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the alert has been accepted, no title is gated. Before that, only a title
                // exactly equal to "18+" shows the dialog instead of opening.
                if(prefs.getAgeAlert()){
                    onItemClick(position,view);
                } else {
                    if (items.get(position).equals("18+")) {
                        showAgeAlert();
                    } else {
                        onItemClick(position,view);
                    }
                }
            }
        });

        // Map the category title to the name of its drawable resource
        String uri = "categories_" + items.get(position).replace(" ", "_");
        // Spaces become underscores first, so "18+" gives "categories_18+" and two-word titles
        // match labels with an underscore between the words. Labels compare exact strings,
        // including escaped characters. A title with no matching case keeps its
        // "categories_<title>" name, which is then looked up as is.
        switch (uri){
            case "categories_संता_बंता":
                uri = "categories_santa_banta";
                break;
             case "categories_भिखारी":
                uri = "img_bhikhari";
                break;case "categories_डॉक्टर":
                uri = "img_doctor";
                break;case "categories_प्रेम":
                uri = "img_love";
                break;case "categories_नेता":
                uri = "img_neta";
                break;case "categories_पप्पू":
                uri = "img_pupu";
                break;case "categories_पठान":
                uri = "categories_pathan";
                break;case "categories_पति__पत्नी":
                uri = "categories_husband_wife";
                break;
             case "categories_रजनीकांत":
                uri = "img_rajnikant";
                break;case "categories_शराब":
                uri = "img_drunk";
                break;case "categories_अध्यापक":
                uri = "img_teacher";
                break;case "categories_पुलिस":
                uri = "img_police";
                break;case "categories_केजरीवाल":
                uri = "img_kejriwal";
                break;case "categories_जीजा_साली":
                uri = "cat_jijasali";
                break;case "categories_बॉलीवुड":
                uri = "categories_bollywood";
                break;case "categories_हरियाणवी":
                uri = "categories_haryanvi";
                break;
            case "categories_शरारती":
                uri = "categories_naughty";
                break;
            case "categories_Admin":
                uri = "img_admin";
                break;
            case "categories_मच्छर":
                uri = "img_machar";
                break;
            case "categories_\u092e\u095b\u0947\u0926\u093e\u0930":
                uri = "img_majedar";
                break;
            case "categories_गुलछर्रा":
                uri = "categories_gulchra";
                break;
            case "categories_महफिल":
                uri = "img_mahfil";
                break;
            case "categories_देशी":
                uri = "img_desi";
                break;
            case "categories_डबल_मीनिंग":
                uri = "img_dm";
                break;
            // The "18+" title reaches this case as "categories_18+" and maps to cat_18.
            case "categories_18+":
                uri = "cat_18";
                break;

        }

        // getIdentifier looks the name up at run time among this package's drawables and returns 0
        // when none exists. Glide loads the resulting resource ID into the card image.
        Glide.with(context)
                .load(context.getResources().getIdentifier(uri, "drawable", context.getPackageName()))
                .into(holder.imageView);
    }

    public void onItemClick(int position,View view){
        startQuotesActivity(position);
    }

    private void startQuotesActivity(int position){
        Intent intent = new Intent(context, QuotesActivity.class);
        // split takes a regex, so '$' is escaped. For example, "Admin$5" sends "Admin", and an
        // item with no '$' is sent whole.
        intent.putExtra("category", items.get(position).split("\\$")[0]);
        context.startActivity(intent);
    }

    /**
     * Looks up the three views once per inflated row, so binding does not repeat findViewById.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        CardView panel;
        CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            imageView = itemView.findViewById(R.id.imageViewCategory);
            panel = itemView.findViewById(R.id.panel);
        }
    }


    public void showAgeAlert(){

        // Uses the WideDialog style with no title and a transparent window background, so only the
        // dialog_age_alert layout's own drawing is visible.
        final Dialog dialog = new Dialog(context, R.style.WideDialog);

        // Not cancelable, so back press does nothing and only the two buttons close it.
        dialog.setCancelable(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_age_alert);

        Button ok = dialog.findViewById(R.id.dialog_ok);

        Button cancel = dialog.findViewById(R.id.dialog_close);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before leaving, so later taps on any category skip this
                // dialog. The quotes screen then opens for the item at list index 7.
                prefs.setAgeAlert(true);
                dialog.dismiss();
                startQuotesActivity(7);
            }
        });



        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog. The flag stays unset, so the next "18+" tap shows
                // the dialog again.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
