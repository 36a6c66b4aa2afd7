/*
 * Fills, in its static initializer, an int table keyed by SysarioStateEnum ordinal that yields the
 * case number a switch uses for each state.
 */
package app.menstruation.util;

import com.lansavik.belroto.menstruation.model.SysarioStateEnum;

import kotlin.Metadata;

// Maps SysarioStateEnum ordinals to switch case indices.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class SysarioStateSwitchMapAlt {
   // One slot per enum constant; a constant assigned no number below reads as 0, outside the range
   // 1 to 6 used here, so a switch on this table treats it as no listed case.
   public static final int[] $SwitchMap$com$lansavik$belroto$menstruation$model$SysarioStateEnum = new int[SysarioStateEnum.values().length];

   static {
      // Entries are keyed by ordinal() rather than fixed positions, so each number stays tied to
      // its constant if the enum is reordered; numbering runs from BEGIN 1 to PREGNANCY 6.
      $SwitchMap$com$lansavik$belroto$menstruation$model$SysarioStateEnum[SysarioStateEnum.BEGIN.ordinal()] = 1;
      $SwitchMap$com$lansavik$belroto$menstruation$model$SysarioStateEnum[SysarioStateEnum.CONTINUE.ordinal()] = 2;
      $SwitchMap$com$lansavik$belroto$menstruation$model$SysarioStateEnum[SysarioStateEnum.END.ordinal()] = 3;
      $SwitchMap$com$lansavik$belroto$menstruation$model$SysarioStateEnum[SysarioStateEnum.PRE.ordinal()] = 4;
      $SwitchMap$com$lansavik$belroto$menstruation$model$SysarioStateEnum[SysarioStateEnum.OVULATION.ordinal()] = 5;
      $SwitchMap$com$lansavik$belroto$menstruation$model$SysarioStateEnum[SysarioStateEnum.PREGNANCY.ordinal()] = 6;
   }
}
