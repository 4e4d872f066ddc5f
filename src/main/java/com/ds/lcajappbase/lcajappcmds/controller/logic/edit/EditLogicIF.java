/*
 * Marks edit logic; it adds nothing to LogicBaseIF's members.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.edit;

import com.ds.lcajappbase.lcajappcmds.controller.logic.LogicBaseIF;

public interface EditLogicIF extends LogicBaseIF
{
}
