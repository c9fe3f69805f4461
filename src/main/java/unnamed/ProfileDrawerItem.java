/*
 * Describes one profile row of a drawer list and binds it to its views. The with methods store the
 * name, description and icon, and each returns this so calls can be chained. createViewHolder
 * wraps a row view and looks up its icon, name and email children. bindView resolves background
 * and text colors from the stored ColorHolders, decides which text goes on the name and email
 * lines, and loads the icon. The selected field, not isSelected(), decides whether the name line
 * is shown.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ProfileDrawerItem extends AbstractDrawerItem2<ProfileDrawerItem, ProfileDrawerItem.ProfileViewHolder> implements IDrawerItem<ProfileDrawerItem, ProfileDrawerItem.ProfileViewHolder> {
    protected boolean selected = false;
    protected ImageHolder iconHolder;
    protected TextBuffer nameHolder;
    protected TextBuffer emailHolder;
    protected ColorHolder textColor;
    protected ColorHolder selectedTextColor;
    protected ColorHolder selectedColor;
    protected ColorHolder iconColor;
    /**
     * Single-entry cache for buildTextColor. It holds the pair of colors it was built from,
     * together with the resulting list.
     */
    protected Pair<Pair<Integer, Integer>, ColorStateList> cachedTextColors;
    protected Typeface typeface = null;

    public static class ProfileViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView name;
        private TextView email;
        private ImageView icon;

        private ProfileViewHolder(View view) {
            super(view);
            this.rootView = view;
            // findViewById gives null when the view has no child with that id. bindView would then
            // fail the first time it uses that field, so the row view must contain all three ids.
            this.icon = (ImageView) view.findViewById(TypeRes.material_drawer_profileIcon);
            this.name = (TextView) view.findViewById(TypeRes.material_drawer_name);
            this.email = (TextView) view.findViewById(TypeRes.material_drawer_email);
        }
    }

    public ProfileDrawerItem withName(CharSequence charSequence) {
        this.nameHolder = new TextBuffer(charSequence);
        return this;
    }

    public ProfileDrawerItem withNameRes(int i) {
        this.nameHolder = new TextBuffer(i);
        return this;
    }

    @Override
    public TextBuffer getName() {
        return this.nameHolder;
    }

    public ProfileDrawerItem withDescription(String str) {
        this.emailHolder = new TextBuffer(str);
        return this;
    }

    @Override
    public TextBuffer getEmail() {
        return this.emailHolder;
    }

    public ProfileDrawerItem withIcon(Drawable drawable) {
        this.iconHolder = new ImageHolder(drawable);
        return this;
    }

    public ProfileDrawerItem withIconBitmap(Bitmap bitmap) {
        this.iconHolder = new ImageHolder(bitmap);
        return this;
    }

    @Override
    public ImageHolder getIcon() {
        return this.iconHolder;
    }

    /**
     * normalColor is the normal color and selectedColor the selected one. The cached list is reused
     * while the pair equals the stored key. Example: 100 and 50 store key (100, 50), and a repeat call with
     * the same pair returns the stored list without rebuilding it.
     */
    protected ColorStateList buildTextColor(int normalColor, int selectedColor) {
        Pair<Pair<Integer, Integer>, ColorStateList> pair = this.cachedTextColors;
        // A new key is boxed on every call. Pair.equals compares the two Integers by value, so an
        // equal pair from an earlier call still hits the cache.
        Pair<Integer, Integer> key = new Pair<>(normalColor, selectedColor);
        if (pair == null || !pair.first.equals(key)) {
            // A change in either color replaces the single cached entry, so alternating between
            // two pairs rebuilds the list on every call.
            this.cachedTextColors = new Pair<>(key, ColorUtil.createTextColors(normalColor, selectedColor));
        }
        return this.cachedTextColors.second;
    }

    public ColorHolder getTextColor() {
        return this.textColor;
    }

    public ColorHolder getSelectedColor() {
        return this.selectedTextColor;
    }

    protected int resolveSelectedTextColor(Context context) {
        return ColorHolder2.resolve(getSelectedColor(), context, ColorRes.material_drawer_selected_text, DarkColorRes.material_drawer_selected_text);
    }

    public ColorHolder getIconColor() {
        return this.iconColor;
    }

    /**
     * Returns the selectedColor field, which resolvePrimaryTextColor uses for the disabled state.
     */
    public ColorHolder getDisabledColor() {
        return this.selectedColor;
    }

    protected int resolvePrimaryTextColor(Context context) {
        // Enabled rows resolve textColor together with the primary text resources. Disabled rows
        // resolve getDisabledColor together with the hint text resources.
        if (isEnabled()) {
            return ColorHolder2.resolve(getTextColor(), context, ColorRes.material_drawer_primary_text, DarkColorRes.material_drawer_primary_text);
        }
        return ColorHolder2.resolve(getDisabledColor(), context, ColorRes.material_drawer_hint_text, DarkColorRes.material_drawer_hint_text);
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    @Override
    public int getType() {
        return TypeRes.material_drawer_item_profile;
    }

    @Override
    public int getLayoutRes() {
        return LayoutRes.material_drawer_item_profile;
    }

    @Override
    public ProfileViewHolder createViewHolder(View view) {
        return new ProfileViewHolder(view);
    }

    public void bindView(ProfileViewHolder profileViewHolder, List<Object> list) {
        super.bindView(profileViewHolder, list);
        Context context = profileViewHolder.itemView.getContext();
        profileViewHolder.itemView.setId(hashCode());
        profileViewHolder.itemView.setEnabled(isEnabled());
        profileViewHolder.itemView.setSelected(isSelected());
        // The row background color is resolved from getIconColor, not from a background field,
        // together with the material_drawer_selected resources.
        int resolve = ColorHolder2.resolve(getIconColor(), context, ColorRes.material_drawer_selected, DarkColorRes.material_drawer_selected);
        int resolvePrimaryTextColor = resolvePrimaryTextColor(context);
        int resolveSelectedTextColor = resolveSelectedTextColor(context);
        ViewHelper.setBackground(profileViewHolder.rootView, ViewHelper.createBackground(context, resolve, isSelectedBackgroundAnimated()));
        // When selected is false the name line is hidden and its text is not updated.
        if (this.selected) {
            profileViewHolder.name.setVisibility(View.VISIBLE);
            TextBase.applyText(getName(), profileViewHolder.name);
        } else {
            profileViewHolder.name.setVisibility(View.GONE);
        }
        // Without a shown name and without an email, the name goes into the email line
        if (this.selected || getEmail() != null || getName() == null) {
            // This branch runs when selected is true, when an email exists, or when both name and
            // email are null; in that last case applyText receives null for the email line.
            TextBase.applyText(getEmail(), profileViewHolder.email);
        } else {
            TextBase.applyText(getName(), profileViewHolder.email);
        }
        // Without a typeface the views keep whatever typeface they already had, which a recycled
        // row may carry over from an earlier bind.
        if (getTypeface() != null) {
            profileViewHolder.name.setTypeface(getTypeface());
            profileViewHolder.email.setTypeface(getTypeface());
        }
        if (this.selected) {
            profileViewHolder.name.setTextColor(buildTextColor(resolvePrimaryTextColor, resolveSelectedTextColor));
        }
        // Both lines ask for the same color pair. When the name line is shown, this second call
        // returns the list cached by the first instead of building another.
        profileViewHolder.email.setTextColor(buildTextColor(resolvePrimaryTextColor, resolveSelectedTextColor));
        ItemHolderFactory.getInstance().bindHolder(profileViewHolder.icon);
        ImageLoaderHelper.loadIcon(getIcon(), profileViewHolder.icon, ItemHolderFactory.ItemType.PROFILE_DRAWER_ITEM.name());
        ColorUtil.applyTheme(profileViewHolder.rootView);
        bindEvents(this, profileViewHolder.itemView);
    }
}
