/*
 * Shows the theme colors from R.array.list_theme_color in a grid, with the current color index
 * preselected. Picks go to a ColorPickListener built with this activity. finishWithResult reports
 * RESULT_OK and closes. The window fills the width and wraps its content height. Opening the
 * screen records the "KEY_ASKESD_COLOR_THEME" preference as true.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.tags.CameraUtils;

import app.magnifier.adapter.ColorAdapter;
import app.magnifier.listener.ColorPickListener;

import velnetra.app.magnifier.R;

public class ActColors extends AppCompatActivity {

  @BindView(R.id.rcColors) public RecyclerView mRcColors;
  public ColorAdapter colorAdapter;

  /**
   * setResult must come before finish so the caller gets RESULT_OK; otherwise it gets the default
   * RESULT_CANCELED.
   */
  public static void finishWithResult(ActColors act) {
    act.setResult(Activity.RESULT_OK);
    act.finish();
  }

  @Override public void finish() {
    super.finish();
    // The transition is overridden right after finish so the collapse animation plays for every
    // finish call.
    overridePendingTransition(R.anim.anim_nothing, R.anim.anim_collapse);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_colors);
    // The size is set after setContentView, so the activity fills the screen width but only as
    // tall as its grid.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Binding must follow setContentView, or rcColors would not be found.
    ButterKnife.bind(this);
    int index = CameraUtils.getThemeColorIndex(this);
    colorAdapter = new ColorAdapter(this, getResources().getStringArray(R.array.list_theme_color), index);
    colorAdapter.listener = new ColorPickListener(this);
    mRcColors.setAdapter(colorAdapter);
    mRcColors.setHasFixedSize(true);
    // The column count comes from an integer resource, so it can differ per screen configuration.
    mRcColors.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.number_per_row_color_item)));
    int space = getResources().getDimensionPixelSize(R.dimen.color_item_spacing);
    mRcColors.addItemDecoration(new SpacingDecoration(space));
    // The flag is set as soon as the screen opens, whether or not a color is picked.
    CameraUtils.putBooleanPref(this, "KEY_ASKESD_COLOR_THEME", true);
  }

  /**
   * Can apply space for items in recyclerview
   */
  public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    /**
     * Constructor
     *
     * @param spacing spacing margin
     */
    public SpacingDecoration(int spacing) {
      this.spacing = spacing;
    }

    /**
     * @param rect RecyclerView rect
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
      // Every side gets the full spacing, so gaps between items are doubled. For example, spacing
      // 8 px gives 16 px between neighbours and 8 px at the grid edges.
      rect.left = spacing;
      rect.right = spacing;
      rect.bottom = spacing;
      rect.top = spacing;
    }
  }
}
