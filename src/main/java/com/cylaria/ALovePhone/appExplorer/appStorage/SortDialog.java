/*
 * Shows sort choices for whichever of three app-list screens created it and passes the chosen sort
 * code back to that screen. Each constructor sets exactly one owner field. showSortDialog builds
 * the UserSortView for that owner, attaches all six buttons to onTouch and shows the dialog, so it
 * must run before any touch arrives. onTouch finds the button by view id and, on release, calls
 * showSortedList on the not-move owner or sortAndShow on the others, then closes.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UserSortView;

public class SortDialog extends Dialog
  implements View.OnTouchListener
{
  /**
   * Only one of the three owner fields is ever non-null. The null checks in showSortDialog and
   * onTouch use that to pick the screen to build for and to sort.
   */
  private AppStorage_NotMove notMoveOwner = null;

  private AppStorage_SDcard sdcardOwner = null;

  private AppStorage_Phone phoneOwner = null;

  /**
   * Created in showSortDialog; onTouch reads the buttons from it to change their backgrounds.
   */
  private UserSortView layout = null;

  /**
   * Used from the not-move screen, which is sorted through showSortedList.
   */
  public SortDialog(AppStorage_NotMove owner)
  {
    super(owner, R.style.customDialog);
    this.notMoveOwner = owner;
  }

  /**
   * Used from the phone screen, which is sorted through sortAndShow.
   */
  public SortDialog(AppStorage_Phone owner)
  {
    super(owner, R.style.customDialog);
    this.phoneOwner = owner;
  }

  /**
   * Used from the SD card screen, which is sorted through sortAndShow.
   */
  public SortDialog(AppStorage_SDcard owner)
  {
    super(owner, R.style.customDialog);
    this.sdcardOwner = owner;
  }

  public void showSortDialog()
  {
    // Since each constructor sets just one owner, the order of these checks never chooses between
    // owners.
    if (this.notMoveOwner != null)
    {
      this.layout = new UserSortView(this.notMoveOwner);
    }
    else if (this.sdcardOwner != null)
    {
      this.layout = new UserSortView(this.sdcardOwner);
    }
    else if (this.phoneOwner != null)
    {
      this.layout = new UserSortView(this.phoneOwner);
    }
    setContentView(this.layout.getRootView());
    // All six buttons share this one listener, and onTouch tells them apart by view id.
    this.layout.getNameButton().setOnTouchListener(this);
    this.layout.getSizeUpButton().setOnTouchListener(this);
    this.layout.getSizeDownButton().setOnTouchListener(this);
    this.layout.getDateUpButton().setOnTouchListener(this);
    this.layout.getDateDownButton().setOnTouchListener(this);
    this.layout.getCancelButton().setOnTouchListener(this);
    show();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Sort codes passed to the owner: name 0, size up 1, size down 2, date up 3, date down 4.
    // DOWN highlights, UP sorts and closes, MOVE is ignored and CANCEL only clears the highlight.
    if (v.getId() == R.id.appexplorer_user_sort_name)
      switch (event.getAction())
      {
      // The sort buttons use the list_selector_list highlight while pressed, and the cancel button
      // uses dialog_toolbar_bt_selected.
      case MotionEvent.ACTION_DOWN:
        this.layout.getNameButton().setBackgroundResource(R.drawable.list_selector_list);
        break;
      case MotionEvent.ACTION_UP:
        this.layout.getNameButton().setBackgroundDrawable(null);
        // On release the highlight is cleared, the set owner sorts with code 0 (name), and the
        // dialog closes.
        if (this.notMoveOwner != null)
          this.notMoveOwner.showSortedList(0);
        else if (this.sdcardOwner != null)
          this.sdcardOwner.sortAndShow(0);
        else if (this.phoneOwner != null)
          this.phoneOwner.sortAndShow(0);
        dismiss();
        break;
      // Movement changes nothing, so a highlight set on DOWN stays until UP or CANCEL.
      case MotionEvent.ACTION_MOVE:
      default:
        break;
      // A cancelled gesture only clears the highlight; no sort runs and the dialog stays open.
      case MotionEvent.ACTION_CANCEL:
        this.layout.getNameButton().setBackgroundDrawable(null);
        break;
      }
    else if (v.getId() == R.id.appexplorer_user_sort_sizeup)
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        this.layout.getSizeUpButton().setBackgroundResource(R.drawable.list_selector_list);
        break;
      case MotionEvent.ACTION_UP:
        this.layout.getSizeUpButton().setBackgroundDrawable(null);
        // Code 1 is size ascending.
        if (this.notMoveOwner != null)
          this.notMoveOwner.showSortedList(1);
        else if (this.sdcardOwner != null)
          this.sdcardOwner.sortAndShow(1);
        else if (this.phoneOwner != null)
          this.phoneOwner.sortAndShow(1);
        dismiss();
        break;
      case MotionEvent.ACTION_MOVE:
      default:
        break;
      // CANCEL is the last case in this switch, so it needs no break.
      case MotionEvent.ACTION_CANCEL:
        this.layout.getSizeUpButton().setBackgroundDrawable(null);
      }
    else if (v.getId() == R.id.appexplorer_user_sort_sizedown)
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        this.layout.getSizeDownButton().setBackgroundResource(R.drawable.list_selector_list);
        break;
      case MotionEvent.ACTION_UP:
        this.layout.getSizeDownButton().setBackgroundDrawable(null);
        // Code 2 is size descending.
        if (this.notMoveOwner != null)
          this.notMoveOwner.showSortedList(2);
        else if (this.sdcardOwner != null)
          this.sdcardOwner.sortAndShow(2);
        else if (this.phoneOwner != null)
          this.phoneOwner.sortAndShow(2);
        dismiss();
        break;
      case MotionEvent.ACTION_MOVE:
      default:
        break;
      case MotionEvent.ACTION_CANCEL:
        this.layout.getSizeDownButton().setBackgroundDrawable(null);
      }
    else if (v.getId() == R.id.appexplorer_user_sort_dateup)
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        this.layout.getDateUpButton().setBackgroundResource(R.drawable.list_selector_list);
        break;
      case MotionEvent.ACTION_UP:
        this.layout.getDateUpButton().setBackgroundDrawable(null);
        // Code 3 is date ascending.
        if (this.notMoveOwner != null)
          this.notMoveOwner.showSortedList(3);
        else if (this.sdcardOwner != null)
          this.sdcardOwner.sortAndShow(3);
        else if (this.phoneOwner != null)
          this.phoneOwner.sortAndShow(3);
        dismiss();
        break;
      case MotionEvent.ACTION_MOVE:
      default:
        break;
      case MotionEvent.ACTION_CANCEL:
        this.layout.getDateUpButton().setBackgroundDrawable(null);
      }
    else if (v.getId() == R.id.appexplorer_user_sort_datedown)
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        this.layout.getDateDownButton().setBackgroundResource(R.drawable.list_selector_list);
        break;
      case MotionEvent.ACTION_UP:
        this.layout.getDateDownButton().setBackgroundDrawable(null);
        // Code 4 is date descending.
        if (this.notMoveOwner != null)
          this.notMoveOwner.showSortedList(4);
        else if (this.sdcardOwner != null)
          this.sdcardOwner.sortAndShow(4);
        else if (this.phoneOwner != null)
          this.phoneOwner.sortAndShow(4);
        dismiss();
        break;
      case MotionEvent.ACTION_MOVE:
      default:
        break;
      case MotionEvent.ACTION_CANCEL:
        this.layout.getDateDownButton().setBackgroundDrawable(null);
      }
    else if (v.getId() == R.id.appExplorer_user_sort_cancel)
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        this.layout.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
        break;
      // The cancel button closes the dialog without calling any owner.
      case MotionEvent.ACTION_UP:
        this.layout.getCancelButton().setBackgroundDrawable(null);
        dismiss();
        break;
      case MotionEvent.ACTION_MOVE:
      default:
        break;
      case MotionEvent.ACTION_CANCEL:
        this.layout.getCancelButton().setBackgroundDrawable(null);
      }
    // Every view and action returns true, so the DOWN is consumed and the later MOVE, UP and
    // CANCEL events keep arriving here.
    return true;
  }
}
