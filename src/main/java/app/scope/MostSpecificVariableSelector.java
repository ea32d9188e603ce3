/*
 * Identity function that getContributedVariables passes to
 * selectMostSpecificInEachOverridableGroup, so each PropertyDescriptor serves as its own callable
 * descriptor in the grouping. One shared INSTANCE is reused.
 */
package app.scope;

import org.jetbrains.kotlin.descriptors.CallableMemberDescriptor;
import org.jetbrains.kotlin.descriptors.PropertyDescriptor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import util.support.Lambda;

final class MostSpecificVariableSelector extends Lambda<CallableMemberDescriptor> implements Function1<PropertyDescriptor, CallableMemberDescriptor> {

    public static final MostSpecificVariableSelector INSTANCE = new MostSpecificVariableSelector();

    MostSpecificVariableSelector() {
        super(1);
    }

    @Override
    public final CallableMemberDescriptor invoke(PropertyDescriptor it) {
        // A null property throws NullPointerException; any other value returns unchanged.
        Intrinsics.checkNotNullParameter(it, "$this$selectMostSpecificInEachOverridableGroup");
        return it;
    }
}
