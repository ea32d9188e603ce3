package app.scope;

import descriptors.CallableMemberDescriptor;

import functions.StringResolver;

import util.support.Intrinsics;
import util.support.Lambda;

/**
 * Identity mapping given to the most-specific selection, so each callable is compared as itself.
 */
final class MostSpecificSelector extends Lambda<CallableMemberDescriptor> implements StringResolver<CallableMemberDescriptor, CallableMemberDescriptor> {

    public static final MostSpecificSelector INSTANCE = new MostSpecificSelector();

    MostSpecificSelector() {
        super(1);
    }

    @Override
    public final CallableMemberDescriptor invoke(CallableMemberDescriptor it) {
        // Null is rejected; any other descriptor is returned unchanged.
        Intrinsics.checkNotNullParameter(it, "$this$selectMostSpecificInEachOverridableGroup");
        return it;
    }
}
