/*
 * Source of integer streams: createFlow turns an observable integer into a stream of commands. The
 * nested Factory holds two shared implementations, and the interface constant factory exposes
 * them.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface IntegerValueSource
{

    final class Factory
    {
        
        public static final Factory instance = new Factory();
        
        /**
         * Both implementations are created once, when Factory is first loaded, and the getters
         * return these same instances on every call.
         */
        public static final IntegerValueSource primaryImpl = new PrimaryValueSource();
        public static final IntegerValueSource secondaryImpl = new SecondaryValueSource();
        
        public final IntegerValueSource getPrimary()
        {
            return primaryImpl;
        }
        
        public final IntegerValueSource getSecondary()
        {
            return secondaryImpl;
        }
    }
    
    /**
     * An interface field is implicitly public static final, so every reference shares this one
     * Factory.
     */
    Factory factory = Factory.instance;
    
    DataStream<StreamCommand> createFlow(ObservableValue<Integer> sub);
}
