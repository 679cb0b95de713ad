/*
 * Stores one account's parking option selection (group, option and checked flag) as a row of the
 * ParkingAccountOptions table through ActiveAndroid's Model, with plain accessors for each column.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ParkingAccountOptions")
public class ParkingAccountOption extends Model {
    /**
     * The unique constraint with REPLACE means that saving a row for an account id already present
     * overwrites the earlier row, so each account keeps at most one option, whatever its group.
     */
    @Column(name = "UserAccountId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String userAccountId;

    @Column(name = "OptionGroupId")
    private String optionGroupId;

    @Column(name = "OptionId")
    private String optionId;

    /**
     * Stays false until set, so an unset option is saved as unchecked.
     */
    @Column(name = "OptionChecked")
    private boolean optionChecked;

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public String getOptionGroupId() {
        return optionGroupId;
    }

    public void setOptionGroupId(String optionGroupId) {
        this.optionGroupId = optionGroupId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public boolean isOptionChecked() {
        return optionChecked;
    }

    public void setOptionChecked(boolean optionChecked) {
        this.optionChecked = optionChecked;
    }
}
