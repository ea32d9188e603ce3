/*
 * Identity function used by getContributedDescriptors, whose list holds only
 * CallableMemberDescriptor elements, so each element is returned as the descriptor that grouping
 * compares. One INSTANCE is shared.
 */
package app.scope;

import org.jetbrains.kotlin.descriptors.CallableMemberDescriptor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import util.support.Lambda;

final class MostSpecificSelector extends Lambda<CallableMemberDescriptor> implements Function1<CallableMemberDescriptor, CallableMemberDescriptor> {

    public static final MostSpecificSelector INSTANCE = new MostSpecificSelector();

    MostSpecificSelector() {
        super(1);
    }

    @Override
    public final CallableMemberDescriptor invoke(CallableMemberDescriptor it) {
        // A null element throws NullPointerException before the grouping sees it.
        Intrinsics.checkNotNullParameter(it, "$this$selectMostSpecificInEachOverridableGroup");
        return it;
    }
}
