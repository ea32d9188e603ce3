package app.scope;

import tuples.Pair;

import collections.CollectionUtils;

import names.Name;

import descriptors.CallableMemberDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.FunctionDescriptor;
import descriptors.VariableDescriptor;

import resolve.OverridingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import lookup.LookupLocation;

import functions.StringResolver;

import util.support.DefaultConstructorMarker;
import util.support.Intrinsics;

import types.KotlinType;

import scopeutils.ScopeIntersector;
import containers.ScopeSet;

/**
 * Error scope that stands in for the intersection of several types' member scopes. All lookups go
 * to the delegate, and callable results are narrowed to the most specific member of each
 * overridable group.
 */
public final class ErrorIntersectionScope extends BaseScope {

    /**
     * Shared factory; the null argument only selects the marker constructor.
     */
    public static final Factory FACTORY = new Factory(null);

    private final String message;

    private final MemberScope debugName;

    public static final class Factory {
        private Factory() {}

        /**
         * Builds one member scope per type, in iteration order, then intersects them. An empty
         * types collection gives a bare error scope, because zero scopes also fails the size check
         * below.
         */
        public final MemberScope create(String message, Collection<? extends KotlinType> types) {
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(types, "types");
            // Presized from the input's size; 10 is only the fallback.
            Collection collection = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(types, 10));
            Iterator<? extends KotlinType> iterator = types.iterator();
            while (iterator.hasNext()) {
                collection.add(iterator.next().getMemberScope());
            }
            ScopeSet scopes = ScopeIntersector.create(collection);
            MemberScope errorScope = ErrorScopes.INSTANCE.create(message, scopes);
            // A single scope needs no intersecting wrapper
            if (scopes.size() <= 1) {
                return errorScope;
            }
            // The null marker is ignored; it only routes to the private constructor.
            return new ErrorIntersectionScope(message, errorScope, null);
        }

        /**
         * The marker is never read; this just forwards to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    private ErrorIntersectionScope(String message, MemberScope debugName) {
        this.message = message;
        this.debugName = debugName;
    }

    @Override
    public Collection<VariableDescriptor> getContributedVariables(Name name, LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        // Delegate results can hold several overridable variables for one name; only the most
        // specific of each group is kept.
        return OverridingUtil.selectMostSpecific(super.getContributedVariables(name, location), MostSpecificVariableSelector.INSTANCE);
    }

    @Override
    public Collection<FunctionDescriptor> getContributedFunctions(Name name, LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        // Same narrowing as for variables, applied to functions with this name.
        return OverridingUtil.selectMostSpecific(super.getContributedFunctions(name, location), MostSpecificFunctionSelector.INSTANCE);
    }

    @Override
    public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter, StringResolver<? super Name, Boolean> nameFilter) {
        Intrinsics.checkNotNullParameter(kindFilter, "kindFilter");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        // Only callable members take part in selection. Everything else passes through unchanged
        // and is appended after the selected callables.
        Iterable descriptors = super.getContributedDescriptors(kindFilter, nameFilter);
        // Split callable members from the other descriptors
        ArrayList first = new ArrayList<>();
        ArrayList second = new ArrayList<>();
        for (Object element : descriptors) {
            if (element instanceof CallableMemberDescriptor) {
                first.add(element);
            } else {
                second.add(element);
            }
        }
        Pair pair = new Pair<>(first, second);
        List callables = (List) pair.component1();
        List others = (List) pair.component2();
        return CollectionUtils.plus(OverridingUtil.selectMostSpecific(callables, MostSpecificSelector.INSTANCE), others);
    }

    @Override
    protected MemberScope getDelegate() {
        // Every inherited lookup reads from the scope given at construction.
        return this.debugName;
    }

    public ErrorIntersectionScope(String str, MemberScope memberScope, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, memberScope);
    }

    /**
     * Static entry point with the same result as FACTORY.create.
     */
    public static final MemberScope create(String str, Collection<? extends KotlinType> collection) {
        return FACTORY.create(str, collection);
    }
}
