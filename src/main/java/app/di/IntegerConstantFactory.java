/*
 * Supplies the int from ConstantModule.provideRequestCode, boxed to Integer by get().
 */
package app.di;

import dagger.internal.Factory;

public final class IntegerConstantFactory implements Factory<Integer> {
   private final ConstantModule module;

   public IntegerConstantFactory(ConstantModule module) {
      this.module = module;
   }

   public static IntegerConstantFactory create(ConstantModule module) {
      return new IntegerConstantFactory(module);
   }

   public static int provideInteger(ConstantModule module) {
      // A primitive int can't be null, so unlike reference bindings no not-null check is applied.
      return module.provideRequestCode();
   }

   @Override
   public Integer get() {
      return provideInteger(this.module);
   }
}
