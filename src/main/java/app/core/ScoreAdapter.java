/*
 * Builds the score list for a RecyclerView: a FlexibleAdapter over three row kinds (a total row
 * with device model, score and a reset button, expandable SID rows, and BID rows that the SID item
 * type takes as sub-items), plus an item decoration that spaces and separates them. Each item
 * reports a layout, creates its own view holder for it, and copies its fields into that holder in
 * bindViewHolder. All three holders color the score text the same way at bind time: a fixed test
 * color when BenchmarkSettings reports stored run data for the view's context, else the layout's
 * own colors captured when the holder was built. The decoration tells rows apart by comparing each
 * child's view type with the layout ids the item Companions expose. Item identity rests on scoreId
 * alone.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aibenchmark.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.Payload;

import java.util.ArrayList;
import java.util.List;

public final class ScoreAdapter extends FlexibleAdapter<AdapterItem<?>> {
  @NonNull
  public static final Companion Companion;
  @NonNull
  public static final String TAG;

  static {
    Companion = new Companion();
    String simpleName = ScoreAdapter.class.getSimpleName();
    // TAG is the class's simple name, fixed when the class loads.
    TAG = simpleName;
  }

  public ScoreAdapter() {
    // Starts from a new empty mutable list, with no listeners and stable ids turned on.
    this(new ArrayList<>(), null, true);
  }

  public ScoreAdapter(@Nullable List<? extends ScoreItem<?>> pItems, @Nullable Object pListeners, boolean pStableIds) {
    // The raw cast only changes the static element type so the list fits the superclass
    // constructor; a null pItems stays null.
    super((List<AdapterItem<?>>) (List) pItems, pListeners, pStableIds);
  }

  /**
   * Leaf row that shows a score name and value; scoreIconRes is stored and printed by toString but
   * never bound to a view.
   */
  public static final class BidScoreItem extends ScoreItem<ScoreAdapter.BidScoreItem.BidScoreViewHolder> {
    @NonNull
    public static final Companion Companion = new Companion();
    public static final int LAYOUT;
    public final int scoreId;
    public final int scoreNameRes;
    public final int scoreIconRes;
    public final int score;

    static {
      LAYOUT = R.layout.x;
    }

    public BidScoreItem(int pScoreId, int pScoreNameRes, int pScoreIconRes, int pScore) {
      this.scoreId = pScoreId;
      this.scoreNameRes = pScoreNameRes;
      this.scoreIconRes = pScoreIconRes;
      this.score = pScore;
      // Drag, swipe and selection start switched off for every BID row.
      this.setDraggable(false);
      this.setSwipeable(false);
      this.setSelectable(false);
    }

    @Override
    public int getLayoutRes() {
      return LAYOUT;
    }

    @Override
    public boolean equals(@Nullable Object pOther) {
      if (this == pOther) {
        return true;
      } else if (!(pOther instanceof ScoreAdapter.BidScoreItem)) {
        return false;
      } else {
        // Only scoreId is compared, so an item rebuilt with a new score still equals the old one
        // with the same id; a SID or total item never matches because of the type check above.
        return this.scoreId == ((ScoreAdapter.BidScoreItem) pOther).scoreId;
      }
    }

    @Override
    public int hashCode() {
      // Returns the id itself, which keeps hashCode consistent with equals: scoreId 7 hashes to 7,
      // whatever the score.
      return this.scoreId;
    }

    @Override
    @NonNull
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // The labels written here (ItemBIDScore, mId, mScore and so on) differ from the field names,
      // so logs must be searched by these strings.
      builder.append("ItemBIDScore(mId=");
      builder.append(this.scoreId);
      builder.append(", mScoreNameRes=");
      builder.append(this.scoreNameRes);
      builder.append(", mScoreIconRes=");
      builder.append(this.scoreIconRes);
      builder.append(", mScore=");
      builder.append(this.score);
      builder.append(')');
      return builder.toString();
    }

    @Override
    public void bindViewHolder(@NonNull FlexibleAdapter<AdapterItem<?>> pFlexibleAdapter, @NonNull ScoreAdapter.BidScoreItem.BidScoreViewHolder pViewHolder, int pPosition, @NonNull List<? extends Object> pPayloads) {
      // Payloads and position are ignored; every bind rewrites the name, the value and the score
      // color.
      pViewHolder.bindScore(this.scoreNameRes, this.score);
    }

    @Override
    @NonNull
    public ScoreAdapter.BidScoreItem.BidScoreViewHolder createViewHolder(@NonNull View pView, @NonNull FlexibleAdapter<AdapterItem<?>> pFlexibleAdapter) {
      // Long-click is passed as false for every BID holder.
      return new ScoreAdapter.BidScoreItem.BidScoreViewHolder(pView, pFlexibleAdapter, false);
    }

    /**
     * Holds the name and score views of one BID row and keeps two color lists: the layout's own
     * score colors and a single-color list for test scores.
     */
    public static final class BidScoreViewHolder extends SelectableViewHolder {
      @NonNull
      public static final Companion Companion = new Companion();

      public static final int DEFAULT_COLOR;
      public TextView textViewName;
      public TextView textViewScore;
      public ColorStateList normalScoreColors;
      public ColorStateList testScoreColors;

      static {
        // Parsed once when the class loads; bindViews wraps it into the test-score color list.
        DEFAULT_COLOR = Color.parseColor("purple");
      }

      public BidScoreViewHolder(@NonNull View pView, @NonNull FlexibleAdapter<?> pFlexibleAdapter, boolean pIsLongClickable) {
        super(pView, pFlexibleAdapter, pIsLongClickable);
        // bindViews runs in the constructor, so both views and both color lists are set before
        // bindScore can be reached.
        this.bindViews(pView);
      }

      private final void bindViews(View pView) {
        View view = pView.findViewById(R.id.U2);
        this.setTextViewName((TextView) view);
        view = pView.findViewById(R.id.V2);
        this.setTextViewScore((TextView) view);
        // Read before any bindScore call has run setTextColor, so this is the color list from the
        // layout; reading it after a bind could pick up the test color instead.
        ColorStateList colors = this.getTextViewScore().getTextColors();
        this.setNormalScoreColors(colors);
        // ColorStateList.valueOf yields one color for every view state.
        colors = ColorStateList.valueOf(BidScoreItem.BidScoreViewHolder.DEFAULT_COLOR);
        this.setTestScoreColors(colors);
      }

      @NonNull
      public final TextView getTextViewName() {
        return this.textViewName;
      }

      @NonNull
      public final TextView getTextViewScore() {
        return this.textViewScore;
      }

      public final void bindScore(int pScoreNameRes, int pScore) {
        // The name is a string resource id resolved by setText(int); the score becomes decimal
        // text, so 1234 shows as 1234.
        this.getTextViewName().setText(pScoreNameRes);
        this.getTextViewScore().setText(String.valueOf(pScore));
        BenchmarkSettings settings = BenchmarkSettings.INSTANCE;
        Context context = this.getTextViewScore().getContext();
        // Both branches are needed because holders are recycled: setting only the test color would
        // leave it on a row rebound after the stored run data is gone.
        if (settings.hasStoredRunData(context)) {
          this.getTextViewScore().setTextColor(this.getTestScoreColors());
        } else {
          this.getTextViewScore().setTextColor(this.getNormalScoreColors());
        }
      }

      public final void setNormalScoreColors(@NonNull ColorStateList pColors) {
        this.normalScoreColors = pColors;
      }

      public final void setTestScoreColors(@NonNull ColorStateList pColors) {
        this.testScoreColors = pColors;
      }

      public final void setTextViewName(@NonNull TextView pTextView) {
        this.textViewName = pTextView;
      }

      public final void setTextViewScore(@NonNull TextView pTextView) {
        this.textViewScore = pTextView;
      }

      @NonNull
      public final ColorStateList getNormalScoreColors() {
        return this.normalScoreColors;
      }

      @NonNull
      public final ColorStateList getTestScoreColors() {
        return this.testScoreColors;
      }

      public static final class Companion {
        public Companion() {
        }
      }
    }

    public static final class Companion {
      public Companion() {
      }

      public final int getLayoutId() {
        return BidScoreItem.LAYOUT;
      }
    }
  }

  public static final class Companion {
    public Companion() {
    }
  }

  /**
   * Item decoration for the score list: getItemOffsets reserves margins or a divider-height gap
   * per row, and onDraw paints the divider into the gap above each BID row.
   */
  public static final class DividerDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    public static final Companion Companion;
    public static final int NO_TYPE;
    public static final int DIVIDER_TYPE;
    public static final int DIVIDER_RES;
    public int dividerType;
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    @Nullable
    public Drawable divider;

    static {
      NO_TYPE = 0;
      Companion = new Companion();
      DIVIDER_TYPE = 1;
      DIVIDER_RES = R.drawable.l;
    }

    /**
     * Both vertical margins come from the same dimension resource while the side margins are zero;
     * the divider drawable is loaded once here and reused for every row.
     */
    public DividerDecoration(@NonNull Context pContext) {
      super();
      dividerType = DividerDecoration.DIVIDER_TYPE;
      leftMargin = 0;
      rightMargin = 0;
      topMargin = pContext.getResources().getDimensionPixelSize(R.dimen.N);
      bottomMargin = pContext.getResources().getDimensionPixelSize(R.dimen.N);
      divider = ContextCompat.getDrawable(pContext, DividerDecoration.DIVIDER_RES);
    }

    // Draws the divider along the top edge of every BID score row.
    private final void drawVertical(Canvas canvas, RecyclerView recyclerView) {
      int left;
      int right;
      // The save pairs with the restore at the end, so the clip set below does not outlast this
      // call on the shared canvas.
      canvas.save();
      // With clipToPadding the divider spans only the padded width and drawing is clipped to the
      // padded area; e.g. width 1080 with 24px side padding gives 24 to 1056, while without it the
      // divider runs from 0 to the full width.
      if (recyclerView.getClipToPadding()) {
        left = recyclerView.getPaddingLeft();
        right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        canvas.clipRect(left, recyclerView.getPaddingTop(), right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
      } else {
        right = recyclerView.getWidth();
        left = 0;
      }

      int childCount = recyclerView.getChildCount();

      for (int index = 0; index < childCount; ++index) {
        View child = recyclerView.getChildAt(index);
        int position = recyclerView.getChildAdapterPosition(child);
        int viewType = recyclerView.getChildViewHolder(child).getItemViewType();

        // Position -1 means the child has no adapter position, for example while it is being
        // removed. That child is skipped, and the children after it still get their dividers.
        if (position == -1) {
          continue;
        }

        // This comparison relies on the child's view type being equal to the BID layout id; rows
        // of other types get no divider.
        if (viewType == ScoreAdapter.BidScoreItem.Companion.getLayoutId()) {
          Rect bounds = new Rect();
          // The decorated bounds include the offsets from getItemOffsets, so bounds.top is the top
          // of the gap reserved above this row.
          recyclerView.getDecoratedBoundsWithMargins(child, bounds);
          // Adding the rounded translationY keeps the divider moving with the row during item
          // animations; bounds.top 200 with translationY 3.6 gives top 204, and a 2px divider then
          // covers 204 to 206.
          int top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
          Drawable drawable = this.divider;
          int bottom = drawable.getIntrinsicHeight() + top;
          drawable.setBounds(left, top, right, bottom);
          drawable.draw(canvas);
        }
      }

      canvas.restore();
    }

    /**
     * Sets each row's spacing by adapter position and view type; e.g. with the dimension at 16px
     * and a 2px divider, a middle SID row gets (0,16,0,0) and a middle BID row (0,2,0,0).
     */
    @Override
    public void getItemOffsets(@NonNull Rect pOutRect, @NonNull View pView, @NonNull RecyclerView pParent, @NonNull RecyclerView.State pState) {
      int position = pParent.getChildAdapterPosition(pView);
      int viewType = pParent.getChildViewHolder(pView).getItemViewType();
      RecyclerView.Adapter<?> adapter = pParent.getAdapter();
      // With five items the last position is 4; only that row receives the bottom margin.
      int lastPosition = adapter.getItemCount() - 1;
      // A child without an adapter position keeps the rect as RecyclerView passed it.
      if (position != -1) {
        // The first row gets the top margin and no bottom gap; both branches set the same rect
        // whatever its type.
        if (position == 0) {
          if (viewType == ScoreAdapter.TotalScoreItem.Companion.getLayoutId()) {
            pOutRect.set(this.leftMargin, this.topMargin, this.rightMargin, 0);
          } else {
            pOutRect.set(this.leftMargin, this.topMargin, this.rightMargin, 0);
          }
        } else {
          // BID rows reserve the divider's height above them instead of the top margin.
          if (position == lastPosition) {
            // The last row adds the bottom margin so space is left below the end of the list; a
            // last SID row also keeps its top margin.
            if (viewType == ScoreAdapter.SidScoreItem.Companion.getLayoutId()) {
              pOutRect.set(this.leftMargin, this.topMargin, this.rightMargin, this.bottomMargin);
            } else if (viewType == ScoreAdapter.BidScoreItem.Companion.getLayoutId()) {
              int left = this.leftMargin;
              Drawable drawable = this.divider;
              pOutRect.set(left, drawable.getIntrinsicHeight(), this.rightMargin, this.bottomMargin);
            }
          } else if (viewType == ScoreAdapter.SidScoreItem.Companion.getLayoutId()) {
            pOutRect.set(this.leftMargin, this.topMargin, this.rightMargin, 0);
          } else if (viewType == ScoreAdapter.BidScoreItem.Companion.getLayoutId()) {
            int left = this.leftMargin;
            Drawable drawable = this.divider;
            pOutRect.set(left, drawable.getIntrinsicHeight(), this.rightMargin, 0);
          }
        }
      }
    }

    @Override
    public void onDraw(@NonNull Canvas pCanvas, @NonNull RecyclerView pParent, @NonNull RecyclerView.State pState) {
      // Without a layout manager nothing is drawn.
      if (pParent.getLayoutManager() == null) {
        return;
      }
      // Drawing from onDraw puts the dividers beneath the item views.
      this.drawVertical(pCanvas, pParent);
    }

    /**
     * Left empty, so nothing is painted above the items.
     */
    @Override
    public void onDrawOver(@NonNull Canvas pCanvas, @NonNull RecyclerView pParent, @NonNull RecyclerView.State pState) {
    }

    /**
     * Exposes the decoration's static constants for code outside the class.
     */
    public static final class Companion {
      public Companion() {
      }

      public final int getNoType() {
        return DividerDecoration.NO_TYPE;
      }

      public final int getDividerRes() {
        return DividerDecoration.DIVIDER_RES;
      }

      public final int getDividerType() {
        return DividerDecoration.DIVIDER_TYPE;
      }
    }
  }

  /**
   * Expandable row whose sub-item type is BidScoreItem; it shows an icon, name, score and model
   * name, with an arrow that reflects expansion.
   */
  public static final class SidScoreItem extends ExpandableScoreItem<ScoreAdapter.SidScoreItem.SidScoreViewHolder, ScoreAdapter.BidScoreItem> {
    @NonNull
    public static final Companion Companion = new Companion();
    public static final int LAYOUT;
    public static final int COLLAPSED_ICON;
    public static final int EXPANDED_ICON;
    public final int scoreId;
    public final int scoreNameRes;
    public final int scoreIconRes;
    public final int score;
    public final int modelNameRes;

    static {
      LAYOUT = R.layout.y;
      // Arrow icons come from the theme module's mipmaps: one for collapsed, one for expanded.
      COLLAPSED_ICON = com.module.theme.app.R.mipmap.g;
      EXPANDED_ICON = com.module.theme.app.R.mipmap.h;
    }

    public SidScoreItem(int pScoreId, int pScoreNameRes, int pScoreIconRes, int pScore, int pModelNameRes) {
      this.scoreId = pScoreId;
      this.scoreNameRes = pScoreNameRes;
      this.scoreIconRes = pScoreIconRes;
      this.score = pScore;
      this.modelNameRes = pModelNameRes;
      this.setDraggable(false);
      this.setSwipeable(false);
      // As with BID rows, drag, swipe and selection start switched off.
      this.setSelectable(false);
    }

    @Override
    public int getLayoutRes() {
      return LAYOUT;
    }

    @Override
    public boolean equals(@Nullable Object pOther) {
      if (this == pOther) {
        return true;
      } else if (!(pOther instanceof ScoreAdapter.SidScoreItem)) {
        return false;
      } else {
        // Equality is by scoreId only, matching hashCode below.
        return this.scoreId == ((ScoreAdapter.SidScoreItem) pOther).scoreId;
      }
    }

    @Override
    public int hashCode() {
      return this.scoreId;
    }

    @Override
    @NonNull
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // The labels written here differ from the field names, and modelNameRes is not printed.
      builder.append("ItemSIDScore(mId=");
      builder.append(this.scoreId);
      builder.append(", mScoreNameRes=");
      builder.append(this.scoreNameRes);
      builder.append(", mScoreIconRes=");
      builder.append(this.scoreIconRes);
      builder.append(", mScore=");
      builder.append(this.score);
      builder.append(')');
      return builder.toString();
    }

    @Override
    public void bindViewHolder(@NonNull FlexibleAdapter<AdapterItem<?>> pFlexibleAdapter, @NonNull ScoreAdapter.SidScoreItem.SidScoreViewHolder pViewHolder, int pPosition, @NonNull List<? extends Object> pPayloads) {
      // An empty payload list means a full bind; a non-empty one comes from a partial change and
      // is passed to applyPayloads, leaving the texts as they are.
      if (pPayloads.isEmpty()) {
        // Sub-item presence and expanded state are read at bind time, so the arrow matches the
        // item as it is now.
        pViewHolder.bind(this.scoreIconRes, this.scoreNameRes, this.score, this.modelNameRes, this.hasSubItems(), this.isExpanded());
      } else {
        pViewHolder.applyPayloads(pPayloads);
      }
    }

    @Override
    @NonNull
    public ScoreAdapter.SidScoreItem.SidScoreViewHolder createViewHolder(@NonNull View pView, @NonNull FlexibleAdapter<AdapterItem<?>> pFlexibleAdapter) {
      return new ScoreAdapter.SidScoreItem.SidScoreViewHolder(pView, pFlexibleAdapter, false);
    }

    public static final class Companion {
      public Companion() {
      }

      public final int getLayoutId() {
        return SidScoreItem.LAYOUT;
      }
    }

    /**
     * Holds the views of one SID row; applyPayloads lets expand and collapse updates change only
     * the arrow.
     */
    public static final class SidScoreViewHolder extends SelectableViewHolder {
      @NonNull
      public static final Companion Companion = new Companion();
      public static final int DEFAULT_COLOR;
      public ImageView imageViewIcon;
      public TextView textViewSidName;
      public TextView textViewSidScore;
      public TextView textViewModelName;
      public ImageView imageViewArrow;
      public ColorStateList normalScoreColors;
      public ColorStateList testScoreColors;

      static {
        DEFAULT_COLOR = Color.parseColor("purple");
      }

      public SidScoreViewHolder(@NonNull View pView, @NonNull FlexibleAdapter<?> pFlexibleAdapter, boolean pIsLongClickable) {
        super(pView, pFlexibleAdapter, pIsLongClickable);
        this.bindViews(pView);
      }

      private final void bindViews(View pView) {
        // Each lookup is cast straight to the view type its setter needs, so the layout must hold
        // these ids with those view kinds.
        View view = pView.findViewById(R.id.A0);
        this.setImageViewIcon((ImageView) view);
        view = pView.findViewById(R.id.a3);
        this.setTextViewSidName((TextView) view);
        view = pView.findViewById(R.id.b3);
        this.setTextViewSidScore((TextView) view);
        view = pView.findViewById(R.id.T2);
        this.setTextViewModelName((TextView) view);
        view = pView.findViewById(R.id.z0);
        this.setImageViewArrow((ImageView) view);
        // Captured before any bind recolors the score, for the same reason as in the BID holder.
        ColorStateList colors = this.getTextViewSidScore().getTextColors();
        this.setNormalScoreColors(colors);
        colors = ColorStateList.valueOf(SidScoreViewHolder.DEFAULT_COLOR);
        this.setTestScoreColors(colors);
      }

      @NonNull
      public final ImageView getImageViewArrow() {
        return this.imageViewArrow;
      }

      @NonNull
      public final ImageView getImageViewIcon() {
        return this.imageViewIcon;
      }

      public final void setImageViewArrow(@NonNull ImageView pImageView) {
        this.imageViewArrow = pImageView;
      }

      public final void setImageViewIcon(@NonNull ImageView pImageView) {
        this.imageViewIcon = pImageView;
      }

      public final void setNormalScoreColors(@NonNull ColorStateList pColors) {
        this.normalScoreColors = pColors;
      }

      public final void setTestScoreColors(@NonNull ColorStateList pColors) {
        this.testScoreColors = pColors;
      }

      public final void setTextViewModelName(@NonNull TextView pTextView) {
        this.textViewModelName = pTextView;
      }

      public final void setTextViewSidName(@NonNull TextView pTextView) {
        this.textViewSidName = pTextView;
      }

      public final void setTextViewSidScore(@NonNull TextView pTextView) {
        this.textViewSidScore = pTextView;
      }

      // Only updates the arrow icon when the item is expanded or collapsed.
      public final void applyPayloads(@NonNull List<? extends Object> pPayloads) {
        // Payloads are matched by identity with the library constants, so anything else in the
        // list is skipped; if both appear, the later one decides the icon.
        for (Object payload : pPayloads) {
          if (Payload.EXPANDED == payload) {
            this.getImageViewArrow().setImageResource(SidScoreItem.EXPANDED_ICON);
            continue;
          }

          if (Payload.COLLAPSED == payload) {
            this.getImageViewArrow().setImageResource(SidScoreItem.COLLAPSED_ICON);
          }
        }
      }

      public final void bind(int pIconRes, int pNameRes, int pScore, int pModelNameRes, boolean pShowArrow, boolean pExpanded) {
        this.getImageViewIcon().setImageResource(pIconRes);
        this.getTextViewSidName().setText(pNameRes);
        this.getTextViewSidScore().setText(String.valueOf(pScore));
        this.getTextViewModelName().setText(pModelNameRes);
        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without sub-items
        // keep the same layout.
        if (pShowArrow) {
          this.getImageViewArrow().setVisibility(View.VISIBLE);
        } else {
          this.getImageViewArrow().setVisibility(View.INVISIBLE);
        }

        ImageView arrow = this.getImageViewArrow();
        int arrowIcon;
        // A full bind picks the same icon that applyPayloads would set for this state, so both
        // paths agree.
        if (pExpanded) {
          arrowIcon = EXPANDED_ICON;
        } else {
          arrowIcon = COLLAPSED_ICON;
        }

        arrow.setImageResource(arrowIcon);
        BenchmarkSettings settings = BenchmarkSettings.INSTANCE;
        Context context = this.getTextViewSidScore().getContext();
        // Score color is chosen as in the other holders, reset in both branches for recycled
        // views.
        if (settings.hasStoredRunData(context)) {
          this.getTextViewSidScore().setTextColor(this.getTestScoreColors());
        } else {
          this.getTextViewSidScore().setTextColor(this.getNormalScoreColors());
        }
      }

      @NonNull
      public final ColorStateList getNormalScoreColors() {
        return this.normalScoreColors;
      }

      @NonNull
      public final ColorStateList getTestScoreColors() {
        return this.testScoreColors;
      }

      @NonNull
      public final TextView getTextViewModelName() {
        return this.textViewModelName;
      }

      @NonNull
      public final TextView getTextViewSidName() {
        return this.textViewSidName;
      }

      @NonNull
      public final TextView getTextViewSidScore() {
        return this.textViewSidScore;
      }

      @Override
      public boolean isLongPressSelectable() {
        return false;
      }

      @Override
      public boolean hasSelectionPayload() {
        return true;
      }

      public static final class Companion {
        public Companion() {
        }
      }
    }
  }

  /**
   * Top row with the device model and total score; unlike the other items, deviceModel and score
   * are mutable through setters.
   */
  public static final class TotalScoreItem extends ScoreItem<TotalScoreItem.TotalScoreViewHolder> {
    @NonNull
    public static final Companion Companion = new Companion();
    public static final int LAYOUT = R.layout.z;
    public final int scoreId;
    @NonNull
    public String deviceModel;
    public final int scoreNameRes;
    public final int scoreIconRes;
    /**
     * Not final: a value set through setScore shows only once the row is bound again, since bind
     * reads it at that time.
     */
    public int score;

    public TotalScoreItem(int pScoreId, @NonNull String pDeviceModel, int pScoreNameRes, int pScoreIconRes, int pScore) {
      super();
      this.scoreId = pScoreId;
      this.deviceModel = pDeviceModel;
      this.scoreNameRes = pScoreNameRes;
      this.scoreIconRes = pScoreIconRes;
      this.score = pScore;
      this.setDraggable(false);
      this.setSwipeable(false);
      // Drag, swipe and selection start switched off, as for the other rows.
      this.setSelectable(false);
    }

    public final int getScore() {
      return this.score;
    }

    public final void setDeviceModel(@NonNull String pDeviceModel) {
      this.deviceModel = pDeviceModel;
    }

    public final void setScore(int pScore) {
      this.score = pScore;
    }

    @NonNull
    public final String getDeviceModel() {
      return this.deviceModel;
    }

    @Override
    public int getLayoutRes() {
      return LAYOUT;
    }

    @Override
    public boolean equals(@Nullable Object pOther) {
      if (this == pOther) {
        return true;
      } else if (!(pOther instanceof ScoreAdapter.TotalScoreItem)) {
        return false;
      } else {
        // Equality is by scoreId only, so changing deviceModel or score does not change identity
        // or hashCode.
        return this.scoreId == ((ScoreAdapter.TotalScoreItem) pOther).scoreId;
      }
    }

    @Override
    public int hashCode() {
      return this.scoreId;
    }

    @Override
    @NonNull
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // The labels here differ from the field names; deviceModel is wrapped in single quotes.
      builder.append("ItemToTalScore(mId=");
      builder.append(this.scoreId);
      builder.append(", mDeviceModel='");
      builder.append(this.deviceModel);
      builder.append("', mScoreNameRes=");
      builder.append(this.scoreNameRes);
      builder.append(", mScoreIconRes=");
      builder.append(this.scoreIconRes);
      builder.append(", mScore=");
      builder.append(this.score);
      builder.append(')');
      return builder.toString();
    }

    @Override
    public void bindViewHolder(@NonNull FlexibleAdapter<AdapterItem<?>> pFlexibleAdapter, @NonNull TotalScoreViewHolder pViewHolder, int pPosition, @NonNull List<? extends Object> pPayloads) {
      // Payloads are ignored; every bind writes the current deviceModel and score.
      pViewHolder.bind(this.deviceModel, this.score);
    }

    @Override
    @NonNull
    public TotalScoreViewHolder createViewHolder(@NonNull View pView, @NonNull FlexibleAdapter<AdapterItem<?>> pFlexibleAdapter) {
      return new TotalScoreViewHolder(pView, pFlexibleAdapter, false);
    }

    public static final class Companion {
      public Companion() {
      }

      public final int getLayoutId() {
        return TotalScoreItem.LAYOUT;
      }
    }

    /**
     * Holds the total row's views; as a clickable holder it also wires the reset button.
     */
    public static final class TotalScoreViewHolder extends ClickableViewHolder {
      @NonNull
      public static final Companion Companion = new Companion();
      public static final int DEFAULT_COLOR;
      public TextView textViewDeviceModel;
      public TextView textViewTotalScore;
      public Button buttonReset;
      public ColorStateList normalScoreColors;
      public ColorStateList testScoreColors;

      static {
        DEFAULT_COLOR = Color.parseColor("purple");
      }

      public TotalScoreViewHolder(@NonNull View pView, @NonNull FlexibleAdapter<?> pFlexibleAdapter, boolean pIsLongClickable) {
        super(pView, pFlexibleAdapter, pIsLongClickable);
        this.bindViews(pView);
      }

      @NonNull
      public final Button getButtonReset() {
        return this.buttonReset;
      }

      @NonNull
      public final TextView getTextViewDeviceModel() {
        return this.textViewDeviceModel;
      }

      @NonNull
      public final TextView getTextViewTotalScore() {
        return this.textViewTotalScore;
      }

      public final void setButtonReset(@NonNull Button pButton) {
        this.buttonReset = pButton;
      }

      public final void setNormalScoreColors(@NonNull ColorStateList pColors) {
        this.normalScoreColors = pColors;
      }

      public final void setTestScoreColors(@NonNull ColorStateList pColors) {
        this.testScoreColors = pColors;
      }

      public final void setTextViewDeviceModel(@NonNull TextView pTextView) {
        this.textViewDeviceModel = pTextView;
      }

      public final void setTextViewTotalScore(@NonNull TextView pTextView) {
        this.textViewTotalScore = pTextView;
      }

      public final void bind(@NonNull String pDeviceModel, int pScore) {
        // Device model is shown as given; the score becomes decimal text, and its color follows
        // the same stored-run-data rule as the other rows.
        this.getTextViewDeviceModel().setText(pDeviceModel);
        this.getTextViewTotalScore().setText(String.valueOf(pScore));
        BenchmarkSettings settings = BenchmarkSettings.INSTANCE;
        Context context = this.getTextViewTotalScore().getContext();
        // Both branches reset the color so a recycled holder never keeps the wrong one.
        if (settings.hasStoredRunData(context)) {
          this.getTextViewTotalScore().setTextColor(this.getTestScoreColors());
        } else {
          this.getTextViewTotalScore().setTextColor(this.getNormalScoreColors());
        }
      }

      public final void bindViews(View pView) {
        View view = pView.findViewById(R.id.X2);
        this.setTextViewDeviceModel((TextView) view);
        view = pView.findViewById(R.id.c3);
        this.setTextViewTotalScore((TextView) view);
        view = pView.findViewById(R.id.x);
        this.setButtonReset((Button) view);
        // Captured before any bind recolors the score, so it keeps the layout's own colors.
        ColorStateList colors = this.getTextViewTotalScore().getTextColors();
        this.setNormalScoreColors(colors);
        colors = ColorStateList.valueOf(TotalScoreViewHolder.DEFAULT_COLOR);
        this.setTestScoreColors(colors);
        // The holder itself is the click listener, so reset-button clicks go through the holder's
        // inherited click handling.
        this.getButtonReset().setOnClickListener(this);
      }

      @NonNull
      public final ColorStateList getNormalScoreColors() {
        return this.normalScoreColors;
      }

      @NonNull
      public final ColorStateList getTestScoreColors() {
        return this.testScoreColors;
      }

      public static final class Companion {
        public Companion() {
        }
      }
    }
  }
}
