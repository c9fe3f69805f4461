/*
 * Holds the text, media and rating assets of one native ad as a value object whose fields are set
 * once at construction. Instances come only from the nested builder, which takes each asset
 * through a chained setter and lets every asset stay null except the image list, which build()
 * requires. equals and hashCode read every field, so two asset sets with the same values behave as
 * the same key in hash-based collections.
 */
package com.smaato.sdk.nativead;

import androidx.annotation.Nullable;

import java.util.List;

final class ImmutableNativeAdAssets extends NativeAdAssets {

  private final String title;
  private final String mraidJs;
  private final String vastTag;
  private final String text;
  private final String sponsored;
  private final String cta;
  private final Image icon;
  private final List<Image> images;
  private final Double rating;

  /**
   * Each setter stores its argument and returns this same builder, so calls can be chained in any
   * order, and a later call to the same setter overwrites the earlier value.
   */
  static final class AssetsBuilder extends Builder {
    private String title;
    private String mraidJs;
    private String vastTag;
    private String text;
    private String sponsored;
    private String cta;
    private Image icon;
    private List<Image> images;
    private Double rating;

    AssetsBuilder() {
    }

    @Override
    public Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    @Override
    public Builder mraidJs(@Nullable String mraidJs) {
      this.mraidJs = mraidJs;
      return this;
    }

    @Override
    public Builder vastTag(@Nullable String vastTag) {
      this.vastTag = vastTag;
      return this;
    }

    @Override
    public Builder text(@Nullable String text) {
      this.text = text;
      return this;
    }

    @Override
    public Builder sponsored(@Nullable String sponsored) {
      this.sponsored = sponsored;
      return this;
    }

    @Override
    public Builder cta(@Nullable String cta) {
      this.cta = cta;
      return this;
    }

    @Override
    public Builder icon(@Nullable Image icon) {
      this.icon = icon;
      return this;
    }

    /**
     * Null is rejected here, at the call site, rather than later in build(); the list reference
     * itself is stored, not a copy of it.
     */
    @Override
    public Builder images(List<Image> images) {
      if (images == null) {
        throw new NullPointerException("Null images");
      }
      this.images = images;
      return this;
    }

    @Override
    public Builder rating(@Nullable Double rating) {
      this.rating = rating;
      return this;
    }

    @Override
    public NativeAdAssets build() {
      // Collects the names of unset required properties, so the exception lists them all at once;
      // with images never set, the message reads "Missing required properties: images".
      String missing = "";
      if (this.images == null) {
        missing += " images";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new ImmutableNativeAdAssets(
          this.title,
          this.mraidJs,
          this.vastTag,
          this.text,
          this.sponsored,
          this.cta,
          this.icon,
          this.images,
          this.rating);
    }
  }

  /**
   * Private, so the only way to obtain an instance is AssetsBuilder.build(), which guarantees
   * images is non-null.
   */
  private ImmutableNativeAdAssets(
      @Nullable String title,
      @Nullable String mraidJs,
      @Nullable String vastTag,
      @Nullable String text,
      @Nullable String sponsored,
      @Nullable String cta,
      @Nullable Image icon,
      List<Image> images,
      @Nullable Double rating) {
    this.title = title;
    this.mraidJs = mraidJs;
    this.vastTag = vastTag;
    this.text = text;
    this.sponsored = sponsored;
    this.cta = cta;
    this.icon = icon;
    this.images = images;
    this.rating = rating;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Nullable
  @Override
  public String mraidJs() {
    return mraidJs;
  }

  @Nullable
  @Override
  public String vastTag() {
    return vastTag;
  }

  @Nullable
  @Override
  public String text() {
    return text;
  }

  @Nullable
  @Override
  public String sponsored() {
    return sponsored;
  }

  @Nullable
  @Override
  public String cta() {
    return cta;
  }

  @Nullable
  @Override
  public Image icon() {
    return icon;
  }

  @Override
  public List<Image> images() {
    return images;
  }

  @Nullable
  @Override
  public Double rating() {
    return rating;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other object's values through its accessors, so any NativeAdAssets with equal
    // values counts as equal, not only this class. A null field matches only null, and images is
    // compared directly because build() never leaves it null.
    if (o instanceof NativeAdAssets) {
      NativeAdAssets that = (NativeAdAssets) o;
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
          && ((this.mraidJs == null) ? (that.mraidJs() == null) : this.mraidJs.equals(that.mraidJs()))
          && ((this.vastTag == null) ? (that.vastTag() == null) : this.vastTag.equals(that.vastTag()))
          && ((this.text == null) ? (that.text() == null) : this.text.equals(that.text()))
          && ((this.sponsored == null) ? (that.sponsored() == null) : this.sponsored.equals(that.sponsored()))
          && ((this.cta == null) ? (that.cta() == null) : this.cta.equals(that.cta()))
          && ((this.icon == null) ? (that.icon() == null) : this.icon.equals(that.icon()))
          && this.images.equals(that.images())
          && ((this.rating == null) ? (that.rating() == null) : this.rating.equals(that.rating()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in declaration order by XOR-ing its hash and then multiplying by the same
    // constant, with null fields adding 0, so objects that are equal under equals get the same
    // hash.
    int h = 1000003;
    h ^= (title == null) ? 0 : title.hashCode();
    h *= 1000003;
    h ^= (mraidJs == null) ? 0 : mraidJs.hashCode();
    h *= 1000003;
    h ^= (vastTag == null) ? 0 : vastTag.hashCode();
    h *= 1000003;
    h ^= (text == null) ? 0 : text.hashCode();
    h *= 1000003;
    h ^= (sponsored == null) ? 0 : sponsored.hashCode();
    h *= 1000003;
    h ^= (cta == null) ? 0 : cta.hashCode();
    h *= 1000003;
    h ^= (icon == null) ? 0 : icon.hashCode();
    h *= 1000003;
    h ^= images.hashCode();
    h *= 1000003;
    h ^= (rating == null) ? 0 : rating.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Null fields print as "null", and images prints through the list's own toString.
    return "NativeAdAssets{"
        + "title=" + title + ", "
        + "mraidJs=" + mraidJs + ", "
        + "vastTag=" + vastTag + ", "
        + "text=" + text + ", "
        + "sponsored=" + sponsored + ", "
        + "cta=" + cta + ", "
        + "icon=" + icon + ", "
        + "images=" + images + ", "
        + "rating=" + rating
        + "}";
  }

}
