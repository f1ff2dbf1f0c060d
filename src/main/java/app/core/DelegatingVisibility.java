/*
 * Adapts a DescriptorVisibility2 into a DescriptorVisibility; the name is the delegate's display
 * name, and normalizing goes through the delegate.
 */
package app.core;
import org.jetbrains.annotations.NotNull;

public abstract class DelegatingVisibility extends DescriptorVisibility {
   @NotNull
   public final DescriptorVisibility2 delegate;

   public DelegatingVisibility(@NotNull DescriptorVisibility2 delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   @NotNull
   public DescriptorVisibility2 getDelegate() {
      return this.delegate;
   }

   @Override
   @NotNull
   public String getName() {
      return this.getDelegate().getDisplayName();
   }

   @Override
   @NotNull
   public DescriptorVisibility normalize() {
      // The delegate normalizes first, and the conversion then lifts that result back to this
      // visibility type.
      DescriptorVisibility visibility = VisibilitiesKt.toDescriptorVisibility(this.getDelegate().normalize());
      return visibility;
   }
}
