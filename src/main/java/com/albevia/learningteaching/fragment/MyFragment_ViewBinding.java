/*
 * Runs once per ButterKnife.bind of MyFragment. It walks the layout in a fixed order, assigning
 * each required view to its field as it goes. Twelve of those views also get a
 * DebouncingOnClickListener that forwards the tapped view to target.click. Each of the twelve is
 * also kept in a private field of this binding. unbind first nulls all the fragment's fields and
 * then uses those private fields to detach the listeners, so the binding holds the only remaining
 * route to the clickable views.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.PointImageView;
import com.albevia.learningteaching.view.HorizontalListView;
import com.albevia.learningteaching.view.PersonalScrollView;

/**
 * Binds the views of the My tab (fragment_my) and routes the clicks of its twelve rows and icons
 * to MyFragment.click.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * One field per clickable view; each is kept solely so unbind can detach its listener after the
   * fragment's own fields have been nulled.
   */
  private View relatQuestionnaireView;
  private View logoutView;
  private View relateEmailView;
  private View relatOrderView;
  private View relatDownView;
  private View relatPersonnelView;
  private View relatSchoolView;
  private View relatAddressView;
  private View relatCertificateView;
  private View relatPasswordView;
  private View shezhiView;
  private View xiaoxiView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch variable reused by every click block; each block stores the view in its own field
    // before the next block overwrites it.
    View view;
    // Every click id is also a field, so each is found once, cast for the field and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.relat_questionnaire, "field 'relatQuestionnaire' and method 'click'");
    // castView checks the class, so a view under this id that is not a RelativeLayout fails the
    // bind; the description strings end up in that exception text.
    target.relatQuestionnaire = Utils.castView(view, R.id.relat_questionnaire, "field 'relatQuestionnaire'", RelativeLayout.class);
    relatQuestionnaireView = view;
    // ButterKnife's debouncer ignores further clicks, on this or any other debounced view, until a
    // re-enable queued on the main thread has run, so a double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The one target.click receives the tapped view itself, which is how a single method
        // serves all twelve rows and icons.
        target.click(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one call and fails the
    // same way as the click lookups when the view is missing or of another class.
    target.relatBaogao = Utils.findRequiredViewAsType(source, R.id.relat_baogao, "field 'relatBaogao'", RelativeLayout.class);
    target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
    target.linThree = Utils.findRequiredViewAsType(source, R.id.lin_three, "field 'linThree'", LinearLayout.class);
    target.relate = Utils.findRequiredViewAsType(source, R.id.relate, "field 'relate'", RelativeLayout.class);
    // logout is cast to TextView, so a TextView or any subclass of it satisfies this lookup.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'click'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameZhiwei = Utils.findRequiredViewAsType(source, R.id.name_zhiwei, "field 'nameZhiwei'", TextView.class);
    target.nameSchool = Utils.findRequiredViewAsType(source, R.id.name_school, "field 'nameSchool'", TextView.class);
    target.nameSchoolTwo = Utils.findRequiredViewAsType(source, R.id.name_school_two, "field 'nameSchoolTwo'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.textEmial = Utils.findRequiredViewAsType(source, R.id.text_emial, "field 'textEmial'", TextView.class);
    target.emial = Utils.findRequiredViewAsType(source, R.id.emial, "field 'emial'", TextView.class);
    // From here the email, order, download, personnel, school, address and certificate rows repeat
    // the same find, cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.relate_email, "field 'relateEmail' and method 'click'");
    target.relateEmail = Utils.castView(view, R.id.relate_email, "field 'relateEmail'", RelativeLayout.class);
    relateEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_order, "field 'relatOrder' and method 'click'");
    target.relatOrder = Utils.castView(view, R.id.relat_order, "field 'relatOrder'", RelativeLayout.class);
    relatOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.linOne = Utils.findRequiredViewAsType(source, R.id.lin_one, "field 'linOne'", LinearLayout.class);
    target.myDown = Utils.findRequiredViewAsType(source, R.id.my_down, "field 'myDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_down, "field 'relatDown' and method 'click'");
    target.relatDown = Utils.castView(view, R.id.relat_down, "field 'relatDown'", RelativeLayout.class);
    relatDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.myPersonnel = Utils.findRequiredViewAsType(source, R.id.my_personnel, "field 'myPersonnel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_personnel, "field 'relatPersonnel' and method 'click'");
    target.relatPersonnel = Utils.castView(view, R.id.relat_personnel, "field 'relatPersonnel'", RelativeLayout.class);
    relatPersonnelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_school, "field 'relatSchool' and method 'click'");
    target.relatSchool = Utils.castView(view, R.id.relat_school, "field 'relatSchool'", RelativeLayout.class);
    relatSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_address, "field 'relatAddress' and method 'click'");
    target.relatAddress = Utils.castView(view, R.id.relat_address, "field 'relatAddress'", RelativeLayout.class);
    relatAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_certificate, "field 'relatCertificate' and method 'click'");
    target.relatCertificate = Utils.castView(view, R.id.relat_certificate, "field 'relatCertificate'", RelativeLayout.class);
    relatCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These four are required like the rest: a layout without any one of them fails the whole
    // bind, not just that field.
    target.hlvSimpleList = Utils.findRequiredViewAsType(source, R.id.hlvSimpleList, "field 'hlvSimpleList'", HorizontalListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imagePianp = Utils.findRequiredViewAsType(source, R.id.image_pianp, "field 'imagePianp'", ImageView.class);
    // The cast needs the layout to declare this custom scroll class, or a subclass of it, under
    // this id.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", PersonalScrollView.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_password, "field 'relatPassword' and method 'click'");
    target.relatPassword = Utils.castView(view, R.id.relat_password, "field 'relatPassword'", RelativeLayout.class);
    relatPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.relatPaymentAccount = Utils.findRequiredViewAsType(source, R.id.relat_payment_account, "field 'relatPaymentAccount'", RelativeLayout.class);
    target.relatUsingHelp = Utils.findRequiredViewAsType(source, R.id.relat_using_help, "field 'relatUsingHelp'", RelativeLayout.class);
    // Besides the rows, two icons take clicks, this ImageView and xiaoxi below, and both go to the
    // same click callback.
    view = Utils.findRequiredView(source, R.id.shezhi, "field 'shezhi' and method 'click'");
    target.shezhi = Utils.castView(view, R.id.shezhi, "field 'shezhi'", ImageView.class);
    shezhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // ivSet is bound but gets no listener here, unlike the shezhi icon bound just above.
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xiaoxi, "field 'xiaoxi' and method 'click'");
    // xiaoxi must be a PointImageView in the layout, or the cast fails and the bind throws.
    target.xiaoxi = Utils.castView(view, R.id.xiaoxi, "field 'xiaoxi'", PointImageView.class);
    xiaoxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above fires on every later call.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order; a field added
    // above has to be added here too, or the fragment keeps the old view after its view is
    // destroyed.
    target.relatQuestionnaire = null;
    target.relatBaogao = null;
    target.linTwo = null;
    target.linThree = null;
    target.relate = null;
    target.logout = null;
    target.rlTitle = null;
    target.name = null;
    target.nameZhiwei = null;
    target.nameSchool = null;
    target.nameSchoolTwo = null;
    target.phone = null;
    target.textEmial = null;
    target.emial = null;
    target.relateEmail = null;
    target.relatOrder = null;
    target.linOne = null;
    target.myDown = null;
    target.relatDown = null;
    target.myPersonnel = null;
    target.relatPersonnel = null;
    target.relatSchool = null;
    target.relatAddress = null;
    target.relatCertificate = null;
    target.hlvSimpleList = null;
    target.recyclerView = null;
    target.imagePianp = null;
    target.scroll = null;
    target.textPassword = null;
    target.relatPassword = null;
    target.textPhone = null;
    target.relatPaymentAccount = null;
    target.relatUsingHelp = null;
    target.shezhi = null;
    target.mTvTitle = null;
    target.ivSet = null;
    target.xiaoxi = null;

    // The anonymous listeners capture target, so removing them drops the views' references to the
    // fragment; the views are reached through this binding's own fields, since the fragment's are
    // already null.
    relatQuestionnaireView.setOnClickListener(null);
    relatQuestionnaireView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    relateEmailView.setOnClickListener(null);
    relateEmailView = null;
    relatOrderView.setOnClickListener(null);
    relatOrderView = null;
    relatDownView.setOnClickListener(null);
    relatDownView = null;
    relatPersonnelView.setOnClickListener(null);
    relatPersonnelView = null;
    relatSchoolView.setOnClickListener(null);
    relatSchoolView = null;
    relatAddressView.setOnClickListener(null);
    relatAddressView = null;
    relatCertificateView.setOnClickListener(null);
    relatCertificateView = null;
    relatPasswordView.setOnClickListener(null);
    relatPasswordView = null;
    shezhiView.setOnClickListener(null);
    shezhiView = null;
    xiaoxiView.setOnClickListener(null);
    xiaoxiView = null;
  }
}
