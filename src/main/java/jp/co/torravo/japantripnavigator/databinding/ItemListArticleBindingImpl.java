/*
 * Locates the article row's views and hands them to the base binding. No data is bound, so
 * executeBindings only clears the pending flag, and view content is set through the public fields.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;
import jp.co.torravo.japantripnavigator.ui.widget.AspectRatioImageView;

public class ItemListArticleBindingImpl extends ItemListArticleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids map to slots 1 to 3; slot 0 is the root, which the constructor exposes as articleCard.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.article_image, 1);
        sViewsWithIds.put(R.id.article_description, 2);
        sViewsWithIds.put(R.id.article_title, 3);
    }
    private long mDirtyFlags = -1L;

    public ItemListArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 4 is the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemListArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameters, not slot order: description is slot 2,
        // image slot 1 and title slot 3. A view whose type differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (AspectRatioImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.articleCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since only invalidateAll ever marks this binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
