/*
 * Delete logic type that declares two parameter-table keys, one for objects and one for UUIDs.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.delete;

import com.ds.lcajappbase.lcajappcmds.controller.logic.LogicBaseIF;

public interface DeleteLogicIF extends LogicBaseIF
{
    final String DELETE_OBJECT_PARM         = "Objects";
    final String DELETE_OBJECT_UUID_PARM    = "UUIDs";
}
