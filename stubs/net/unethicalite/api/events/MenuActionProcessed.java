// Stand-in for the bot API's MenuActionProcessed event: a menu option clicked on a target.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class MenuActionProcessed {
    String option;
    String target;
}
