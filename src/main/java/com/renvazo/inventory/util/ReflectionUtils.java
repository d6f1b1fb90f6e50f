package com.renvazo.inventory.util;

import com.renvazo.core.ECommerceException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;

/**
 * Reflection Utility
 */
public final class ReflectionUtils {

    /**
     * Load beans from the context by resolving the class for each class name.
     *
     * @param context application context to fetch the beans from
     * @param beanString bean class names, separated by comma
     * @param type base class / interface of the bean
     * @return list of beans extracted
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getBeans(ApplicationContext context, String beanString, Class<T> type) {
        List<T> beans = new ArrayList<>();
        if (beanString != null && !StringUtils.isEmpty(beanString)) {
            try {
                // Names are split on bare commas with no trimming. Each must be a fully qualified
                // class name, and beans come back in the listed order.
                String[] beanArr = beanString.split(",");
                for (String bean : beanArr) {
                    // The loaded class is not checked against type. Type only appears in the error
                    // message.
                    Class<T> clazz = (Class<T>) Class.forName(bean);
                    // Each class must resolve to exactly one bean, or Spring throws.
                    beans.add(context.getBean(clazz));
                }
            } catch (ClassNotFoundException e) {
                throw new ECommerceException("CORE_1", "class not found " + type, e);
            }
        }
        return beans;
    }

    /**
     * Default Private constructor.
     */
    private ReflectionUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
