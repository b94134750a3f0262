/*
 * Shows the diary list in a RecyclerView with one extra row on top: position 0 is an add row, and
 * each later position shows the entry at index position - 1. getItemViewType picks the row kind
 * from the position, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands
 * the holder to bindAddHolder or bindDiaryHolder. Tapping an entry places it in the AppDataHolder
 * singleton before ViewDiaryActivity starts, so that activity receives its diary through that
 * holder rather than through Intent extras. The add row opens AddNewDiaryActivity unless the last
 * entry in the list already carries today's date.
 */
package com.garmelia.myspecialdiary.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmelia.myspecialdiary.Activity.AddNewDiaryActivity;
import com.garmelia.myspecialdiary.Activity.ViewDiaryActivity;
import com.garmelia.myspecialdiary.Models.AppDataHolder;
import com.garmelia.myspecialdiary.Models.Diary;
import com.garmelia.myspecialdiary.R;
import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.MonthEnum;
import com.garmelia.myspecialdiary.Utils.PreferenceHelper;
import com.garmelia.myspecialdiary.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object itself is kept, not a copy, so entries the caller adds or removes
     * show here once the adapter is notified.
     */
    private ArrayList<Diary> diaryArrayList;
    private Context context;
    /**
     * View type ids returned by getItemViewType; only the row at position 0 uses ADD_LAYOUT.
     */
    private static final int ADD_LAYOUT = 0;
    private static final int DEFAULT_LAYOUT = 1;

    public DiaryAdapter(Context context, ArrayList<Diary> diaryArrayList) {
        // A null list becomes an empty one, so getItemCount still returns 1 and only the add row
        // is shown.
        if (diaryArrayList == null) {
            this.diaryArrayList = new ArrayList<>();
        } else {
            this.diaryArrayList = diaryArrayList;
        }
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder diaryAdapterViewHolder;
        // Any view type other than ADD_LAYOUT inflates a diary row.
        if (viewType != ADD_LAYOUT) {
            View diaryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_item, parent, false);
            diaryAdapterViewHolder = new DiaryAdapterViewHolder(diaryView);
        } else {
            View addDiaryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_diary_item, parent, false);
            diaryAdapterViewHolder = new AddDiaryAdapterViewHolder(addDiaryView);
        }
        return diaryAdapterViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder diaryAdapterViewHolder, int position) {
        // The holder's own view type is checked, and onCreateViewHolder built the holder class
        // from that same type, so each cast below matches the inflated layout.
        if (diaryAdapterViewHolder.getItemViewType() == ADD_LAYOUT) {
            bindAddHolder((AddDiaryAdapterViewHolder) diaryAdapterViewHolder);
        } else {
            bindDiaryHolder(position,(DiaryAdapterViewHolder) diaryAdapterViewHolder);
        }
    }

    private void bindDiaryHolder(int position, DiaryAdapterViewHolder diaryAdapterViewHolder){
        // For example, with three entries, positions 1, 2 and 3 read list indices 0, 1 and 2.
        final int finalPosition = position - 1;//As we add a new view in base of this adapter so the position here takes ahead 1 place
        diaryAdapterViewHolder.day.setText(String.valueOf(diaryArrayList.get(finalPosition).getDay()));
        diaryAdapterViewHolder.diary.setText(diaryArrayList.get(finalPosition).getLessonLearned());
        // The month is looked up as a zero-based string, so a stored 0 shows Jan and 11 shows Dec;
        // a value outside 0 to 11 makes getMonthEnum return null.
        diaryAdapterViewHolder.month.setText(MonthEnum.getMonthEnum(String.valueOf(diaryArrayList.get(finalPosition).getMonth())).toString());
        diaryAdapterViewHolder.year.setText(String.valueOf(diaryArrayList.get(finalPosition).getYear()));

        // Only 1 and 3 get their own icons; 2 and any other value show the neutral face.
        switch (diaryArrayList.get(finalPosition).getMood()) {
            case 1:
                diaryAdapterViewHolder.moodImg.setImageResource(R.drawable.mood_happy);
                break;
            case 3:
                diaryAdapterViewHolder.moodImg.setImageResource(R.drawable.mood_sad);
                break;
            default:
                diaryAdapterViewHolder.moodImg.setImageResource(R.drawable.mood_neutral);
                break;
        }

        // finalPosition is captured when the row is bound; each tap stores that entry in
        // AppDataHolder first, because ViewDiaryActivity is started with no extras.
        diaryAdapterViewHolder.diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewDiaryActivity.class);
                AppDataHolder.getInstance().setDiary(diaryArrayList.get(finalPosition));
                context.startActivity(intent);
            }
        });

        //Clicking anywhere on the item also opens the diary
        diaryAdapterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewDiaryActivity.class);
                AppDataHolder.getInstance().setDiary(diaryArrayList.get(finalPosition));
                context.startActivity(intent);
            }
        });
    }

    private void bindAddHolder(AddDiaryAdapterViewHolder addDiaryAdapterViewHolder){
        // Today's date as two-digit day, two-digit month and four-digit year separated by slashes,
        // in the device's default time zone.
        String thisDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        addDiaryAdapterViewHolder.date.setText(thisDate);
        // The stored theme color key picks the text color; an unknown key falls back to PINK in
        // ColorsEnum.getEnum.
        Utils.setTextViewTextDarkColor(addDiaryAdapterViewHolder.addNewDiary,ColorsEnum.getEnum(new PreferenceHelper(context).getThemeColor()));
        addDiaryAdapterViewHolder.addNewDiary.setText(addDiaryAdapterViewHolder.itemView.getContext().getString(R.string.add_new_diary));
        // Only the last entry of the list is compared with today's day, month and year from Utils;
        // an empty list skips the comparison and takes the else branch.
        if (!diaryArrayList.isEmpty() &&
                diaryArrayList.get(diaryArrayList.size() - 1).getMonth() == Utils.getMonth() &&
                diaryArrayList.get(diaryArrayList.size() - 1).getDay() == Utils.getDay() &&
                diaryArrayList.get(diaryArrayList.size() - 1).getYear() == Utils.getYear()
        ) {
            // When today's entry exists, the image and date are hidden, the label switches to the
            // added text, and no click listener is set in this branch.
            addDiaryAdapterViewHolder.img.setVisibility(View.GONE);
            addDiaryAdapterViewHolder.date.setVisibility(View.GONE);
            addDiaryAdapterViewHolder.addNewDiary.setText(addDiaryAdapterViewHolder.itemView.getContext().getString(R.string.added_new_diary));
        } else {
            addDiaryAdapterViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddNewDiaryActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With three diaries this returns 4: the add row plus one row per entry.
        return diaryArrayList.size() + 1;//1 is the add layout
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add row; every other position maps to a diary entry.
        if (position == 0){
            return ADD_LAYOUT;
        }else {
            return DEFAULT_LAYOUT;
        }
    }

    /**
     * Holds the views of one diary row, looked up once when the row is inflated.
     */
    class DiaryAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView day;
        TextView month;
        TextView year;
        TextView diary;
        ImageView moodImg;
        LinearLayout diaryLayout;

        public DiaryAdapterViewHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.day);
            month = itemView.findViewById(R.id.month);
            year = itemView.findViewById(R.id.year);
            diary = itemView.findViewById(R.id.diary_txt);
            moodImg = itemView.findViewById(R.id.mood);
            diaryLayout = itemView.findViewById(R.id.diary_layout);
        }
    }

    /**
     * Holds the add row's views; layout is the view that gets the click opening
     * AddNewDiaryActivity.
     */
    class AddDiaryAdapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView date;
        TextView addNewDiary;
        ImageView img;

        public AddDiaryAdapterViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.add_layout);
            date = itemView.findViewById(R.id.date);
            addNewDiary = itemView.findViewById(R.id.add_new_diary_text);
            img = itemView.findViewById(R.id.img);
        }
    }
}
