/*
 * Binds a terms and EULA screen: a DiscreteScrollView pager with a page indicator, two checkboxes
 * with their text views, a ConstraintLayout Group and a next button. Only bind is given, so
 * callers inflate the layout themselves and pass its root. bind either returns a binding with all
 * eight child views set or throws naming the first missing one.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import bindingutils.ViewBindings;

public final class TermsEulaBinding {
    public final MaterialButton buttonNext;
    public final MaterialCheckBox checkboxEula;
    public final MaterialCheckBox checkboxTerms;
    public final Group groupTermsPrivacy;
    public final PageIndicatorView indicatorView;
    private final ConstraintLayout rootView;
    public final MaterialTextView textEula;
    public final MaterialTextView textTerms;
    public final DiscreteScrollView viewPager;

    /**
     * Private, so every instance comes from bind after all eight lookups succeeded.
     */
    private TermsEulaBinding(ConstraintLayout rootView, MaterialButton buttonNext, MaterialCheckBox checkboxEula, MaterialCheckBox checkboxTerms, Group groupTermsPrivacy, PageIndicatorView indicatorView, MaterialTextView textEula, MaterialTextView textTerms, DiscreteScrollView viewPager) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.checkboxEula = checkboxEula;
        this.checkboxTerms = checkboxTerms;
        this.groupTermsPrivacy = groupTermsPrivacy;
        this.indicatorView = indicatorView;
        this.textEula = textEula;
        this.textTerms = textTerms;
        this.viewPager = viewPager;
    }

    /**
     * Searches the eight ids in a fixed order, nested so each search runs only after the previous
     * one found its view. id tracks the id being searched.
     */
    public static TermsEulaBinding bind(View view) {
        int id = R.id.buttonNext;
        MaterialButton buttonNext = ViewBindings.findChildViewById(view, R.id.buttonNext);
        if (buttonNext != null) {
            id = R.id.checkboxEula;
            MaterialCheckBox checkboxEula = ViewBindings.findChildViewById(view, R.id.checkboxEula);
            if (checkboxEula != null) {
                id = R.id.checkboxTerms;
                MaterialCheckBox checkboxTerms = ViewBindings.findChildViewById(view, R.id.checkboxTerms);
                if (checkboxTerms != null) {
                    id = R.id.groupTermsPrivacy;
                    // A Group is a ConstraintLayout helper, but it has an id and is found like any
                    // other child. If it is missing, the exception is thrown and no binding is
                    // returned.
                    Group groupTermsPrivacy = ViewBindings.findChildViewById(view, R.id.groupTermsPrivacy);
                    if (groupTermsPrivacy != null) {
                        id = R.id.indicatorView;
                        PageIndicatorView indicatorView = ViewBindings.findChildViewById(view, R.id.indicatorView);
                        if (indicatorView != null) {
                            id = R.id.textEula;
                            MaterialTextView textEula = ViewBindings.findChildViewById(view, R.id.textEula);
                            if (textEula != null) {
                                id = R.id.textTerms;
                                MaterialTextView textTerms = ViewBindings.findChildViewById(view, R.id.textTerms);
                                if (textTerms != null) {
                                    id = R.id.viewPager;
                                    DiscreteScrollView viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);
                                    if (viewPager != null) {
                                        // Casting the passed view means it must be the
                                        // ConstraintLayout root itself, not an ancestor of it.
                                        return new TermsEulaBinding((ConstraintLayout) view, buttonNext, checkboxEula, checkboxTerms, groupTermsPrivacy, indicatorView, textEula, textTerms, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first id whose lookup returned null. For example, a layout lacking
        // checkboxTerms and viewPager reports only checkboxTerms.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
