package app.scope;

import descriptors.CallableMemberDescriptor;
import descriptors.VariableDescriptor;

import functions.StringResolver;

import util.support.Intrinsics;
import util.support.Lambda;

/**
 * Identity mapping for variables. It widens each one to a callable member so the selection can
 * compare them.
 */
final class MostSpecificVariableSelector extends Lambda<CallableMemberDescriptor> implements StringResolver<VariableDescriptor, CallableMemberDescriptor> {

    public static final MostSpecificVariableSelector INSTANCE = new MostSpecificVariableSelector();

    MostSpecificVariableSelector() {
        super(1);
    }

    @Override
    public final CallableMemberDescriptor invoke(VariableDescriptor it) {
        // Rejects null, otherwise returns the same variable, now typed as a callable member.
        Intrinsics.checkNotNullParameter(it, "$this$selectMostSpecificInEachOverridableGroup");
        return it;
    }
}
