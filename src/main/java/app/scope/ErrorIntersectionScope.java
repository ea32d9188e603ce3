/*
 * Builds a member scope over several Kotlin types, and when two or more of their scopes are
 * non-empty, filters lookups so each overridable group of members is reduced to its most specific
 * member. Factory.create chains the types' member scopes into a worker scope and wraps it in this
 * class only when at least two scopes remain. Each lookup override takes results through the
 * AbstractScopeAdapter super call, which reads getWorkerScope. It then passes them to
 * selectMostSpecificInEachOverridableGroup with an identity selector, because the elements are
 * already callable descriptors.
 */
package app.scope;

import kotlin.collections.CollectionsKt;

import org.jetbrains.kotlin.name.Name;

import org.jetbrains.kotlin.descriptors.CallableMemberDescriptor;
import org.jetbrains.kotlin.descriptors.DeclarationDescriptor;
import org.jetbrains.kotlin.descriptors.SimpleFunctionDescriptor;
import org.jetbrains.kotlin.descriptors.PropertyDescriptor;

import org.jetbrains.kotlin.resolve.OverridingUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.kotlin.incremental.components.LookupLocation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.kotlin.types.KotlinType;

import org.jetbrains.kotlin.util.collectionUtils.ScopeUtilsKt;
import org.jetbrains.kotlin.utils.SmartList;
import org.jetbrains.kotlin.resolve.scopes.AbstractScopeAdapter;
import org.jetbrains.kotlin.resolve.scopes.ChainedMemberScope;
import org.jetbrains.kotlin.resolve.scopes.DescriptorKindFilter;
import org.jetbrains.kotlin.resolve.scopes.MemberScope;

public final class ErrorIntersectionScope extends AbstractScopeAdapter {

    /**
     * Shared stateless factory; the static create delegates to it.
     */
    public static final Factory FACTORY = new Factory(null);

    private final String message;

    /**
     * The chained scope over the non-empty member scopes; all super lookups are answered from it.
     */
    private final MemberScope workerScope;

    public static final class Factory {
        private Factory() {}

        public final MemberScope create(String message, Collection<? extends KotlinType> types) {
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(types, "types");
            // collectionSizeOrDefault returns types.size here, because types is a Collection. The
            // 10 would apply only to a non-collection iterable.
            Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
            Iterator<? extends KotlinType> iterator = types.iterator();
            while (iterator.hasNext()) {
                collection.add(iterator.next().getMemberScope());
            }
            // Scopes that listOfNonEmptyScopes treats as empty are dropped. For example, with
            // three types where one scope is empty, two remain and the wrapper is built.
            SmartList<MemberScope> scopes = ScopeUtilsKt.listOfNonEmptyScopes(collection);
            // The chained scope is built before the size check because both branches return it,
            // wrapped or bare.
            MemberScope errorScope = ChainedMemberScope.Companion.create(message, scopes);
            // A single scope needs no intersecting wrapper
            if (scopes.size() <= 1) {
                return errorScope;
            }
            return new ErrorIntersectionScope(message, errorScope, null);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    private ErrorIntersectionScope(String message, MemberScope workerScope) {
        this.message = message;
        this.workerScope = workerScope;
    }

    @Override
    public Collection<PropertyDescriptor> getContributedVariables(Name name, LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        // The same property reached through several types collapses to the most specific member of
        // each overridable group. The selector returns each descriptor unchanged.
        return OverridingUtilsKt.selectMostSpecificInEachOverridableGroup(super.getContributedVariables(name, location), MostSpecificVariableSelector.INSTANCE);
    }

    @Override
    public Collection<SimpleFunctionDescriptor> getContributedFunctions(Name name, LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        // Same reduction as for variables, applied to functions with the function selector.
        return OverridingUtilsKt.selectMostSpecificInEachOverridableGroup(super.getContributedFunctions(name, location), MostSpecificFunctionSelector.INSTANCE);
    }

    @Override
    public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter, Function1<? super Name, Boolean> nameFilter) {
        Intrinsics.checkNotNullParameter(kindFilter, "kindFilter");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        Iterable descriptors = super.getContributedDescriptors(kindFilter, nameFilter);
        // Split callable members from the other descriptors
        ArrayList callables = new ArrayList<>();
        ArrayList others = new ArrayList<>();
        // Only CallableMemberDescriptor instances go into the filtered list, so classifiers and
        // other non-callables are never removed.
        for (Object element : descriptors) {
            if (element instanceof CallableMemberDescriptor) {
                callables.add(element);
            } else {
                others.add(element);
            }
        }
        // Filtered callables come first and the others follow, so the worker scope's original
        // interleaving of the two kinds is not kept.
        return CollectionsKt.plus(OverridingUtilsKt.selectMostSpecificInEachOverridableGroup(callables, MostSpecificSelector.INSTANCE), others);
    }

    @Override
    protected MemberScope getWorkerScope() {
        return this.workerScope;
    }

    /**
     * Public path to the private constructor taking the default-argument marker; the factory
     * passes null for it.
     */
    public ErrorIntersectionScope(String message, MemberScope workerScope, DefaultConstructorMarker defaultConstructorMarker) {
        this(message, workerScope);
    }

    /**
     * Static entry point that forwards to FACTORY.
     */
    public static final MemberScope create(String message, Collection<? extends KotlinType> types) {
        return FACTORY.create(message, types);
    }
}
