/*
 * Shows one grid tile per quiz type and starts a quiz screen when a tile is tapped. Each tile
 * pairs a name in games with the image resource at the same index. The RecyclerView inflates a
 * QuizViewHolder per tile, onBindViewHolder fills it, and the holder's click handler maps the
 * tapped position to a quiz name. It then launches an activity with that name under the "quiz"
 * extra. The click mapping goes by fixed positions rather than by the games list, so that list's
 * order must match it.
 */
package com.selneren.europequiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.europequiz.ImageQuizActivity;
import com.selneren.europequiz.R;
import com.selneren.europequiz.TextQuizActivity;
import com.selneren.europequiz.helper.CommonHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuizViewHolder> {

    private Context context;
    /**
     * Tile labels. Its size sets the tile count, and images must hold at least as many entries
     * because both are read at the same position.
     */
    private List<String> games;
    private List<Integer> images;

    public QuizAdapter(Context context, List<String> games, List<Integer> images){
        this.context = context;
        this.games = games;
        this.images = images;
    }

    @NonNull
    @Override
    public QuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View adapterLayout = LayoutInflater.from(context).inflate(R.layout.grid_item_quiz, parent, false);
        return new QuizViewHolder(adapterLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizViewHolder holder, int position) {

        holder.imageViewSubject.setImageResource(images.get(position));

        // Only the four known names set the label. Any other name leaves whatever text the
        // inflated or recycled view already holds.
        switch (games.get(position))
        {
            case "Flags":
                holder.textViewSubject.setText("Flags");
                break;
            case "Maps":
                holder.textViewSubject.setText("Maps");
                break;
            case "Landmarks":
                holder.textViewSubject.setText("Landmarks");
                break;
            case "Capitals":
                holder.textViewSubject.setText("Capitals");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public class QuizViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        CircleImageView imageViewSubject;
        TextView textViewSubject;
        /**
         * Set on every click. A position outside 0 to 3 matches no case and keeps the value from
         * the previous click, which is null before any click.
         */
        private String userSelection;

        public QuizViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewSubject = itemView.findViewById(R.id.imageViewSubject);
            textViewSubject = itemView.findViewById(R.id.textViewSubject);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            CommonHelper.ButtonClickSound(view.getContext()); //play button click sound

            int position = getAdapterPosition();

            // Fixed order: 0 Flags, 1 Maps, 2 Capitals, 3 Landmarks. For example, tapping the
            // third tile opens the Capitals quiz, even though Capitals is fourth in the label
            // switch above.
            switch (position) {
                case 0:
                    userSelection = "Flags";
                    break;
                case 1:
                    userSelection = "Maps";
                    break;
                case 2:
                    userSelection = "Capitals";
                    break;
                case 3:
                    userSelection = "Landmarks";
                    break;
            }

            LoadQuiz(view, view.getContext(), userSelection);
        }

        private void LoadQuiz(View view, Context context, String quiz){
            // Capitals is the only text quiz. Every other name goes to the image quiz screen,
            // which receives the name in the "quiz" extra.
            if(quiz != "Capitals") {
                Intent intent = new Intent(context, ImageQuizActivity.class);
                intent.putExtra("quiz", quiz);
                context.startActivity(intent);
            }
            else {
                Intent intent = new Intent(context, TextQuizActivity.class);
                intent.putExtra("quiz", quiz);
                context.startActivity(intent);
            }
        }

    }
}
