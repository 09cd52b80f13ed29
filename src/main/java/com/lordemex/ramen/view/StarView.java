/*
 * Draws a five-star rating from a float. The constructor inflates a large or normal star layout,
 * chosen by the StarView_large attribute, and setStars picks a full, half or empty drawable for
 * each of the five positions.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;


public class StarView extends LinearLayout {

    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        final boolean isLarge = a.getBoolean(R.styleable.StarView_large, false);

        if (isLarge) {
            inflate(context, R.layout.view_star_large, this);
        } else {
            inflate(context, R.layout.view_star, this);
        }
        // Recycled after the single attribute read, as TypedArray requires.
        a.recycle();

        firstStar = findViewById(R.id.star_1);
        secondStar = findViewById(R.id.star_2);
        thirdStar = findViewById(R.id.star_3);
        fourthStar = findViewById(R.id.star_4);
        fifthStar = findViewById(R.id.star_5);
    }

    /**
     * A star is full when the rating reaches its position, empty when even the rating rounded up
     * falls short, and half otherwise, so any fraction shows a half star. For 3.2, stars 1 to 3
     * are full, star 4 is half (ceil 3.2 = 4, not below 4) and star 5 is empty. A rating of 0 or
     * below gives five empty stars, and 5 or above gives five full ones.
     */
    Drawable getStarDrawable(int position, float rating) {
        if (rating >= position) {
            return AppCompatResources.getDrawable(getContext(), R.drawable.star_full);
        } else if (Math.ceil(rating) < position) {
            return AppCompatResources.getDrawable(getContext(), R.drawable.star_empty);
        } else {
            return AppCompatResources.getDrawable(getContext(), R.drawable.star_half);
        }
    }

    public void setStars(float rating) {
        firstStar.setImageDrawable(getStarDrawable(1, rating));
        secondStar.setImageDrawable(getStarDrawable(2, rating));
        thirdStar.setImageDrawable(getStarDrawable(3, rating));
        fourthStar.setImageDrawable(getStarDrawable(4, rating));
        fifthStar.setImageDrawable(getStarDrawable(5, rating));
    }
}
