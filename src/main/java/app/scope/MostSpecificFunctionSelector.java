/*
 * Identity function that getContributedFunctions passes to
 * selectMostSpecificInEachOverridableGroup, so each FunctionDescriptor acts as its own callable
 * descriptor in the grouping. One shared INSTANCE serves every call.
 */
package app.scope;

import org.jetbrains.kotlin.descriptors.CallableMemberDescriptor;
import org.jetbrains.kotlin.descriptors.FunctionDescriptor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import util.support.Lambda;

final class MostSpecificFunctionSelector extends Lambda<CallableMemberDescriptor> implements Function1<FunctionDescriptor, CallableMemberDescriptor> {

    public static final MostSpecificFunctionSelector INSTANCE = new MostSpecificFunctionSelector();

    MostSpecificFunctionSelector() {
        super(1);
    }

    @Override
    public final CallableMemberDescriptor invoke(FunctionDescriptor it) {
        // A null argument throws NullPointerException here; otherwise the same descriptor is
        // returned.
        Intrinsics.checkNotNullParameter(it, "$this$selectMostSpecificInEachOverridableGroup");
        return it;
    }
}
