/*
 * Holds a topics card and its content, image and title views as final fields; the protected
 * constructor takes them in name order, which differs from the slot order the implementation maps
 * them to.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A topics card of the book tab: image, title and summary; the card opens the topic's link.
 */
public abstract class ItemBookMenuTopicsBinding extends ViewDataBinding {
    public final CardView topic;
    public final TextView topicContent;
    public final ImageView topicImage;
    public final TextView topicTitle;

    protected ItemBookMenuTopicsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CardView topic
        , TextView topicContent
        , ImageView topicImage
        , TextView topicTitle
    ) {
        // Runs the base constructor first, as Java requires, so it sees none of the view fields
        // set.
        super(bindingComponent, root, localFieldCount);
        this.topic = topic;
        this.topicContent = topicContent;
        this.topicImage = topicImage;
        this.topicTitle = topicTitle;
    }
}
