/*
 * Binds Announcement records into list rows and opens an attachment slider dialog for a row.
 * onBindViewHolder tints the type badge by category, shows or hides the edit mark, the attachment
 * icon and the menu button, and picks a date header or a divider for each row from the
 * isDateMatched flag of the next item. showDateHeader turns the item date into "Today",
 * "Yesterday" or a formatted date by comparing day-of-year values. viewDialogResponse fills a
 * ViewFlipper with Glide-loaded images and a row of dots, which addDots stores in the shared dots
 * field and selectDot repaints as the user pages. The ViewHolder's menu button passes the last
 * bound item to OnMenuSelectListener.onEditSelected.
 */
package com.lannelia.hrtraceapp.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelia.hrtraceapp.Callback.OnMenuSelectListener;
import com.lannelia.hrtraceapp.Model.Announcement;
import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.AnnouncementType;
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AnnouncementListAdapter extends RecyclerView.Adapter<AnnouncementListAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; every bind and every attachment tap reads it by
     * position.
     */
    private ArrayList<Announcement> mItems;
    /**
     * A value of "ALL" hides each row's menu button; any other value shows it.
     */
    private String adapterChoice;
    private OnMenuSelectListener opsl;
    /**
     * Pattern every item date must match for the day comparison; a date in another shape throws
     * ParseException, which onBindViewHolder catches.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Dot indicators of the slider dialog opened most recently; addDots refills this list and
     * selectDot repaints it.
     */
    ArrayList<ImageView> dots = new ArrayList<>();


    public AnnouncementListAdapter(ArrayList<Announcement> items, String adapterChoice, OnMenuSelectListener opsl) {
        mItems = items;
        this.adapterChoice = adapterChoice;
        this.opsl = opsl;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_announcement_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Holders are kept out of the recycle pool, so visibility set here for one position never
        // carries over to another position's row.
        holder.setIsRecyclable(false);
        // Stored so the menu button listener set up in the ViewHolder reports the announcement
        // bound to this row.
        holder.item = mItems.get(position);

        if (adapterChoice.equals("ALL")) {
            // INVISIBLE rather than GONE keeps the button's space in the row.
            holder.more.setVisibility((View.INVISIBLE));
        } else {
            holder.more.setVisibility((View.VISIBLE));
        }

        holder.tvType.setText(mItems.get(position).getType());

        // Types are matched by display name: LATE gets colorLate, the three leave types get
        // orange, the three office types get deepBlue, and anything else gets light_black_2.
        if (AnnouncementType.LATE.getDisplayName().equals(mItems.get(position).getType())) {
            holder.tvType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.mView.getContext(), R.color.colorLate)));
        } else if (AnnouncementType.LEAVE.getDisplayName().equals(mItems.get(position).getType()) ||
                AnnouncementType.EARLY_LEAVE.getDisplayName().equals(mItems.get(position).getType()) ||
                AnnouncementType.HALF_DAY_LEAVE.getDisplayName().equals(mItems.get(position).getType())) {
            holder.tvType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.mView.getContext(), R.color.orange)));
        } else if (AnnouncementType.OUT_OF_OFFICE.getDisplayName().equals(mItems.get(position).getType()) ||
                AnnouncementType.EXTRA_OFFICE.getDisplayName().equals(mItems.get(position).getType()) ||
                AnnouncementType.MAKEUP_OFFICE.getDisplayName().equals(mItems.get(position).getType())) {
            holder.tvType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.mView.getContext(), R.color.deepBlue)));
        } else {
            holder.tvType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.mView.getContext(), R.color.light_black_2)));
        }

        // A parse failure anywhere in this block leaves the header and divider as they were
        // inflated, but the edit, attachment and name binding below still runs.
        try {
            // The row time uses the "announcement" style, while the header uses the "attendance"
            // style.
            holder.timeView.setText(NetworkCallUtils.INSTANCE.getFormattedDate(mItems.get(position).getDate(), "announcement"));

            // Today and the message date are each reduced to a year and a day-of-year so that
            // showDateHeader can compare them as plain ints.
            Date date = new Date();
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(mItems.get(position).getDate()));

            int messageYear = cal.get(Calendar.YEAR);
            int currentYear = currentCal.get(Calendar.YEAR);
            int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
            // A message from another year never counts as "Today" or "Yesterday".
            int messageDay = messageYear == currentYear ? cal.get(Calendar.DAY_OF_YEAR) : currentDay + 1;

            // A lone item has no neighbour to compare with, so it always gets a header and no
            // divider.
            if (mItems.size() == 1) {
                holder.divider.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.VISIBLE);
                showDateHeader(holder, position, messageDay, currentDay);
            } else {
                // In every branch below, only the next item's isDateMatched flag decides the
                // result: true gives a divider, false shows the header; the current item's own
                // flag never changes the outcome.
                if (position == 0) {
                    if (mItems.get(position).isDateMatched()) {
                        // position + 1 is in range here because this branch runs only when the
                        // list holds at least two items.
                        if (mItems.get(position + 1).isDateMatched()) {
                            holder.dateView.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.dateView.setVisibility(View.VISIBLE);
                            holder.divider.setVisibility(View.GONE);
                            showDateHeader(holder, position, messageDay, currentDay);
                        }
                    } else {
                        if (mItems.get(position + 1).isDateMatched()) {
                            holder.dateView.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.dateView.setVisibility(View.VISIBLE);
                            holder.divider.setVisibility(View.GONE);
                            // This inner catch covers only the header text; the visibility set
                            // just above stays in place.
                            try {
                                showDateHeader(holder, position, messageDay, currentDay);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (position == mItems.size() - 1) {
                    holder.dateView.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.GONE);
                    try {
                        showDateHeader(holder, position, messageDay, currentDay);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Example: if the next item's flag is false, the header is shown here whether
                    // this item's flag is true or false.
                    if (!mItems.get(position).isDateMatched()) {
                        if (mItems.get(position + 1).isDateMatched()) {
                            holder.dateView.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.dateView.setVisibility(View.VISIBLE);
                            holder.divider.setVisibility(View.GONE);
                            showDateHeader(holder, position, messageDay, currentDay);
                        }
                    } else {
                        if (!mItems.get(position + 1).isDateMatched()) {
                            holder.dateView.setVisibility(View.VISIBLE);
                            holder.divider.setVisibility(View.GONE);

                            showDateHeader(holder, position, messageDay, currentDay);
                        } else {
                            holder.dateView.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The edit mark appears only when the flag is exactly 1.
        if (mItems.get(position).getIsEdited() == 1) {
            holder.edit.setVisibility(View.VISIBLE);
        } else {
            holder.edit.setVisibility(View.GONE);
        }

        // The attachment icon appears only when the item has at least one attachment link.
        if (mItems.get(position).getAttachments().size() > 0) {
            holder.attachment.setVisibility(View.VISIBLE);
        } else {
            holder.attachment.setVisibility(View.GONE);
        }
        
        holder.nameView.setText(mItems.get(position).getName());
        holder.announcementView.setText(mItems.get(position).getAnnouncement(), TextView.BufferType.SPANNABLE);
        // An empty name leaves the icon blank.
        String firstLetter = mItems.get(position).getName().isEmpty() ? "" : String.valueOf(mItems.get(position).getName().charAt(0));
        holder.userIcon.setText(firstLetter.toUpperCase());

        // The lambda reads the list at the position captured during this bind, so a tap opens the
        // attachments of whatever item sits at that index when tapped.
        holder.attachment.setOnClickListener(v -> {
            viewDialogResponse(holder.mView.getContext(), mItems.get(position).getAttachments());
        });

    }

    
    /**
     * Builds a borderless, untitled dialog that holds one ImageView per attachment link in a
     * ViewFlipper, with a dot per link. The previous and next buttons move the flipper and keep
     * imageIndex in step with it, wrapping at both ends.
     */
    private void viewDialogResponse(Context mContext, ArrayList<String> imageLink) {

        Dialog dialog = new Dialog(mContext);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, so this call
        // comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_popup_imageslider);

        // Array so the click listeners can update the current image index
        int[] imageIndex = new int[]{0};

        AppCompatButton previousBtn = dialog.findViewById(R.id.previous);
        AppCompatButton nextBtn = dialog.findViewById(R.id.next);
        LinearLayout dotsLayout = dialog.findViewById(R.id.dotsLayout);
        ViewFlipper imageViewLayout = dialog.findViewById(R.id.imageViewLayout);

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewLayout.showPrevious();
                // Wrap-around: with three images, going back from index 0 gives index 2.
                if (imageIndex[0] == 0) {
                    imageIndex[0] = imageLink.size() - 1;
                } else {
                    imageIndex[0] = imageIndex[0] - 1;
                }
                selectDot(mContext, imageIndex[0]);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewLayout.showNext();
                // With three images, going forward from index 2 gives index 0.
                if (imageIndex[0] == imageLink.size() - 1) {
                    imageIndex[0] = 0;
                } else {
                    imageIndex[0] = imageIndex[0] + 1;
                }
                selectDot(mContext, imageIndex[0]);
            }
        });

        if (!imageLink.isEmpty()){

            for (int i=0; i < imageLink.size(); i++){

                ImageView imageView = new ImageView(mContext);
                // The fixed 500 by 800 pixel params are copied into margin params below, adding
                // margins of 8, 8, 4 and 8.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(500, 800);
                imageView.setLayoutParams(layoutParams);
                imageView.setMaxHeight(500);
                imageView.setMaxWidth(800);

                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
                marginLayoutParams.setMargins(8, 8, 4,8);
                imageView.setLayoutParams(marginLayoutParams);

                // Each link is resized to 500 by 800, center-cropped and given 25 px rounded
                // corners; a load failure shows the no_attachments drawable instead.
                Glide.with(mContext).load(imageLink.get(i))
                        .override(500, 800)
                        .error(mContext.getDrawable(R.drawable.no_attachments))
                        .transform(new CenterCrop(), new RoundedCorners(25))
                        .into(imageView);

                imageViewLayout.addView(imageView);
            }
        }
        // Dots are created after the images, and the first dot is highlighted to match the
        // flipper's starting child.
        addDots(mContext, imageLink.size(), dotsLayout);
        selectDot(mContext, imageIndex[0]);

        dialog.show();

        Window dialogWindow = dialog.getWindow();
        // Once the dialog is showing, its window is stretched to full width while its height wraps
        // the content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds one unselected dot per image to the dialog's dot row and records each dot in the shared
     * list, after clearing the dots of any earlier dialog.
     */
    private void addDots(Context context, int imgSize, LinearLayout dotsLayout){
        dots.clear();
        for (int i=0; i < imgSize; i++){
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dot_unselected));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(2,2,2,2);
            dotsLayout.addView(imageView, layoutParams);
            dots.add(imageView);
        }
    }

    /**
     * Repaints every tracked dot, giving the selected drawable only to the dot at currentImgIndex;
     * an index outside the list leaves every dot unselected.
     */
    private void selectDot(Context context, int currentImgIndex){
        Resources res = context.getResources();
        for (int i=0; i < dots.size(); i++){
            Drawable drawable = res.getDrawable(i == currentImgIndex ? R.drawable.ic_dot_selected : R.drawable.ic_dot_unselected);
            dots.get(i).setImageDrawable(drawable);
        }
    }

    /**
     * Example: messageDay 120 and currentDay 121 differ by -1 and give "Yesterday". An equal day
     * gives "Today". A difference of 1, which is what the other-year case in onBindViewHolder
     * produces, falls through to the formatted date.
     */
    private void showDateHeader(ViewHolder holder, int position, int messageDay, int currentDay) throws ParseException {
        if (messageDay - currentDay == -1) {
            holder.dateView.setText("Yesterday");
        } else if (messageDay - currentDay == 0) {
            holder.dateView.setText("Today");
        } else {
            holder.dateView.setText(NetworkCallUtils.INSTANCE.getFormattedDate(mItems.get(position).getDate(), "attendance"));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the row's views once per inflated row and sets up the menu click handler a single
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final TextView dateView, tvType;
        final TextView announcementView;
        final ImageView imageView;
        final TextView nameView;
        final TextView timeView;
        final View divider;
        final ImageView more;
        final TextView edit, userIcon;
        final ImageView attachment;
        /**
         * Null until the first bind, then replaced on every bind.
         */
        private Announcement item;

        ViewHolder(View view) {
            super(view);
            mView = view;
            dateView = view.findViewById(R.id.titleDate);
            tvType = view.findViewById(R.id.tvType);
            announcementView = view.findViewById(R.id.tvDescription);
            imageView = view.findViewById(R.id.imageUser);
            nameView = view.findViewById(R.id.tvUser);
            timeView = view.findViewById(R.id.titleDateTime);
            divider = view.findViewById(R.id.divider);
            more = view.findViewById(R.id.more);
            edit = view.findViewById(R.id.edit);
            userIcon = view.findViewById(R.id.userIcon);
            attachment = view.findViewById(R.id.attachment);

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read at click time, so this reports the announcement bound most
                    // recently.
                    opsl.onEditSelected(item);
                }
            });
        }
    }
}
