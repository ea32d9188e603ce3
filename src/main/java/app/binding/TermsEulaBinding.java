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

/**
 * Views of the terms and EULA screen. Instances come only from bind, and the class has no root
 * accessor.
 */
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
     * Resolves eight children in field order. A missing one ends the search and is reported by
     * resource name. The Group is looked up like any other child, so it must be present too. The
     * root is cast to ConstraintLayout.
     */
    public static TermsEulaBinding bind(View view) {
        // Set before each lookup, so it always names the last view attempted.
        int id = R.id.buttonNext;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonNext);
        if (materialButton != null) {
            id = R.id.checkboxEula;
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.checkboxEula);
            if (materialCheckBox != null) {
                id = R.id.checkboxTerms;
                MaterialCheckBox materialCheckBox2 = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.checkboxTerms);
                if (materialCheckBox2 != null) {
                    id = R.id.groupTermsPrivacy;
                    Group group = (Group) ViewBindings.findChildViewById(view, R.id.groupTermsPrivacy);
                    if (group != null) {
                        id = R.id.indicatorView;
                        PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(view, R.id.indicatorView);
                        if (pageIndicatorView != null) {
                            id = R.id.textEula;
                            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.textEula);
                            if (materialTextView != null) {
                                id = R.id.textTerms;
                                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.textTerms);
                                if (materialTextView2 != null) {
                                    id = R.id.viewPager;
                                    DiscreteScrollView discreteScrollView = (DiscreteScrollView) ViewBindings.findChildViewById(view, R.id.viewPager);
                                    if (discreteScrollView != null) {
                                        return new TermsEulaBinding((ConstraintLayout) view, materialButton, materialCheckBox, materialCheckBox2, group, pageIndicatorView, materialTextView, materialTextView2, discreteScrollView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The ID is resolved to its name only on this failure path.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
