/*
 * Gives every Visitor callback a default that forwards to a more general one, so a subclass
 * overrides only the cases it needs. Type parameters, package views and fragments, type aliases,
 * value parameters, modules and variables go straight to visitDeclaration. Constructors,
 * properties and functions pass through visitClassDescriptor first, and receiver parameters and
 * scripts pass through visitOtherDescriptor. visitDeclaration returns null, so any unhandled
 * descriptor yields null.
 */
package app.core;

public class DeclarationVisitorBase<R, D> implements Visitor<R, D> {
    @Override
    public R visitTypeParameterDescriptor(TypeParameterDescriptor typeParameterDescriptor, D data) {
        return visitDeclaration(typeParameterDescriptor, data);
    }

    /**
     * Routed through visitClassDescriptor, so overriding that method also changes how
     * constructors, properties and functions are visited unless those methods are overridden too.
     */
    @Override
    public R visitConstructorDescriptor(ConstructorDescriptor constructorDescriptor, D data) {
        return visitClassDescriptor(constructorDescriptor, data);
    }

    @Override
    public R visitPackageFragmentDescriptor(MemberScope2 memberScope2, D data) {
        return visitDeclaration(memberScope2, data);
    }

    @Override
    public R visitPackageViewDescriptor(PackageViewDescriptor packageViewDescriptor, D data) {
        return visitDeclaration(packageViewDescriptor, data);
    }

    @Override
    public R visitPropertyDescriptor(PropertyDescriptor propertyDescriptor, D data) {
        return visitClassDescriptor(propertyDescriptor, data);
    }

    @Override
    public R visitTypeAliasDescriptor(TypeAliasDescriptor typeAliasDescriptor, D data) {
        return visitDeclaration(typeAliasDescriptor, data);
    }

    @Override
    public R visitClassDescriptor(kotlin.reflect.jvm.internal.impl.descriptors.e descriptor, D data) {
        return visitDeclaration(descriptor, data);
    }

    @Override
    public R visitFunctionDescriptor(kotlin.reflect.jvm.internal.impl.descriptors.c descriptor, D data) {
        return visitClassDescriptor(descriptor, data);
    }

    /**
     * Receiver parameters and scripts share visitOtherDescriptor, which in turn ends in
     * visitDeclaration.
     */
    @Override
    public R visitReceiverParameterDescriptor(kotlin.reflect.jvm.internal.impl.descriptors.h descriptor, D data) {
        return visitOtherDescriptor(descriptor, data);
    }

    @Override
    public R visitScriptDescriptor(ScriptDescriptor scriptDescriptor, D data) {
        return visitOtherDescriptor(scriptDescriptor, data);
    }

    @Override
    public R visitValueParameterDescriptor(ValueParameterDescriptor valueParameterDescriptor, D data) {
        return visitDeclaration(valueParameterDescriptor, data);
    }

    @Override
    public R visitModuleDeclaration(ModuleDescriptor moduleDescriptor, D data) {
        return visitDeclaration(moduleDescriptor, data);
    }

    @Override
    public R visitVariableDescriptor(Descriptor descriptor, D data) {
        return visitDeclaration(descriptor, data);
    }

    /**
     * This is the end of every chain above, so overriding it gives one handler for all descriptor
     * kinds not overridden more specifically.
     */
    public R visitDeclaration(Declaration declaration, D data) {
        return null;
    }

    public R visitOtherDescriptor(OtherDescriptor otherDescriptor, D data) {
        return visitDeclaration(otherDescriptor, data);
    }
}
