/*
 * Maps objects to and from org.json text by reflection over fields marked with JsonColunm,
 * including inherited ones. Writing goes through toJson into object2Json, which puts basic values
 * directly and recurses into lists, arrays and nested objects. Reading goes from fromJson to
 * fillField for each field, which converts basic values and hands lists and arrays to
 * jsonArray2List and jsonArray2Array, recursing for nested objects. A type counts as basic when it
 * is primitive, a String, or a class whose public static TYPE holds a primitive class. TypeToken
 * captures a generic type so fromJson(String, Type) can read a top-level JSON array.
 */
package com.albevia.learningteaching.http.json;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据解析类
 */
public class JsonUtil {
    /**
     * Basic types are written as plain JSON values and read back by conversion instead of by
     * recursing into their fields.
     */
    public static boolean isBasicType(Class<?> clazz) {
        if (clazz.isPrimitive() || String.class.isAssignableFrom(clazz)) {
            return true;
        }
        return isWrapType(clazz);
    }

    /**
     * Detects wrapper classes by their public static TYPE field: Integer.TYPE is int.class, so
     * Integer passes. String has no such field, so getField throws and the result is false, and so
     * do primitive classes, which declare no fields.
     */
    public static boolean isWrapType(Class<?> clazz) {
        boolean is = false;
        try {
            Field field = clazz.getField("TYPE");
            Class<?> c = (Class<?>) field.get(null);
            is = c.isPrimitive();
        } catch (Exception e) {
            return false;
        }
        return is;
    }

    public static String toJson(Object object) throws Exception {
        // The object must be non-null, since its runtime class picks the branch.
        return toJson(object, object.getClass());
    }

    public static String toJson(Object object, Class<?> clazz) throws Exception {
        // 基本类型数据处理
        if (isBasicType(clazz)) {
            // Basic values come back as their toString text, e.g. 42 gives "42".
            return object.toString();
        } else if (List.class.isAssignableFrom(clazz)) {
            JSONArray jsonArray = new JSONArray();
            List<?> list = (List<?>) object;
            for (Object innerObj : list) {
                // Basic elements are added as they are; any other element is serialized on its
                // own and reparsed as a JSONObject before it is added.
                if (isBasicType(innerObj.getClass())) {
                    jsonArray.put(innerObj);
                } else {
                    jsonArray.put(new JSONObject(toJson(innerObj)));
                }
            }
            return jsonArray.toString();
        } else if (clazz.isArray()) {
            JSONArray jsonArray = new JSONArray();
            // Elements are handled the same way as list elements above.
            Object[] objs = (Object[]) object;
            for (Object innerObj : objs) {
                if (isBasicType(innerObj.getClass())) {
                    jsonArray.put(innerObj);
                } else {
                    jsonArray.put(new JSONObject(toJson(innerObj)));
                }
            }
            return jsonArray.toString();
        } else {
            // Any other class becomes a JSON object built from its annotated fields.
            return object2Json(object);
        }
    }

    private static String object2Json(Object object) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // Fields come in the order the class declares them, then each superclass in turn, so a
        // subclass field is met before an inherited one.
        List<Field> fields = getAllFields(object.getClass());
        for (Field field : fields) {
            if (!Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
            }
            JsonColunm annotation = field.getAnnotation(JsonColunm.class);
            if (annotation == null) {
                continue;
            }
            Object fieldValue = null;
            fieldValue = field.get(object);
            // Null fields are left out of the output instead of being written as JSON null.
            if (fieldValue == null) {
                continue;
            }
            String fieldName = annotation.name();
            Class<?> fieldClass = field.getType();
            if (isBasicType(fieldClass)) {
                // When two annotated fields share a name, the first one met keeps the key and the
                // later one is only logged.
                if (!jsonObject.has(fieldName)) {
                    jsonObject.put(fieldName, fieldValue);
                } else {
                    Log.w("JSON::", "class[" + field.getDeclaringClass().getSimpleName()
                            + "] declares multiple JSON fields named name[" + fieldName + "]..");
                }
            } else if (List.class.isAssignableFrom(fieldClass)) {
                JSONArray array = new JSONArray();
                List<?> list = (List<?>) fieldValue;
                for (Object innerObj : list) {
                    // Unlike the top-level list branch, null list elements are accepted here and
                    // go into the array as they are.
                    if (innerObj == null || isBasicType(innerObj.getClass())) {
                        array.put(innerObj);
                    } else {
                        array.put(new JSONObject(toJson(innerObj)));
                    }
                }
                jsonObject.put(fieldName, array);
            } else if (fieldClass.isArray()) {
                JSONArray jsonArray = new JSONArray();
                Object[] objs = (Object[]) fieldValue;
                for (Object innerObj : objs) {
                    if (isBasicType(innerObj.getClass())) {
                        jsonArray.put(innerObj);
                    } else {
                        jsonArray.put(new JSONObject(toJson(innerObj)));
                    }
                }
                jsonObject.put(fieldName, jsonArray);
            } else {
                // A nested object is serialized and reparsed so it is stored as a JSONObject, not
                // as a quoted string.
                jsonObject.put(fieldName, new JSONObject(toJson(fieldValue)));
            }
        }
        return jsonObject.toString();
    }

    /**
     * Chooses how to read by the shape of the type: a plain class reads a JSON object, a
     * parameterized type reads a JSON array into a list, and a generic array type reads a JSON
     * array into an array.
     */
    public static <T extends Object> T fromJson(String json, Type type) throws Exception {
        if (type instanceof Class<?>) {
            return fromJson(new JSONObject(json), (Class<T>) TypeToken.getRawType(type));
        } else if (type instanceof ParameterizedType) {
            return (T) jsonArray2List(new JSONArray(json), TypeToken.getRawType(type), type);
        } else if (type instanceof GenericArrayType) {
            return (T) jsonArray2Array(new JSONArray(json), TypeToken.getRawType(type));
        }
        throw new IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                        + "> is of type " + (type == null ? "null" : type.getClass().getName()));
    }

    public static <T extends Object> T fromJson(String json, Class<T> clazz) throws Exception {
        return fromJson(new JSONObject(json), clazz);
    }

    // step1: 获取所有带注解的字段; 遍历每个字段, step2:获取类型;
    // step3:解析Value——>step3.1:基本类型 3.2:List 3.3:数组 3.4:复杂类型

    public static <T extends Object> T fromJson(JSONObject jsonObject, Class<T> clazz)
            throws Exception {
        // The target class needs a no-argument constructor, since the bean is created before any
        // field is filled.
        T bean = clazz.newInstance();

        List<Field> fields = getAllFields(clazz);

        for (Field field : fields) {
            if (!Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
            }
            // A JSONException for one field is printed and the loop goes on, so a bad value leaves
            // that field at its default while the others are still filled.
            try {
                fillField(bean, field, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void fillField(Object bean, Field field, JSONObject jsonObject) throws Exception {
        JsonColunm annotation = field.getAnnotation(JsonColunm.class);

        if (annotation == null) {
            return;
        }

        String name = annotation.name();
        // An absent key leaves the field untouched; a present JSON null is handled per type below.
        if (!jsonObject.has(name)) {
            return;
        }

        Class fieldClass = field.getType();
        if (isBasicType(fieldClass)) {
            Object value = jsonObject.get(name);
            // The key is removed once read, so a second annotated field with the same name,
            // including one inherited from a superclass, finds no key and stays unset.
            jsonObject.remove(name);
            try {
                // Wrapper and String fields are rebuilt through their String constructor, e.g.
                // JSON 5 for a Long field becomes new Long("5"). A String field receiving JSON
                // null gets the text "null" and is set to null, as is the literal string "null". A
                // failing wrapper constructor surfaces as an InvocationTargetException and lands
                // in the last catch.
                if (isWrapType(fieldClass) || String.class.isAssignableFrom(fieldClass)) {
                    Constructor<?> constructor = fieldClass.getConstructor(String.class);
                    Object fieldInstance = constructor.newInstance(value.toString());
                    field.set(bean, fieldInstance.toString().equals("null") ? null : fieldInstance);
                    return;
                }
                // Primitive fields take the parsed value directly; Field.set unwraps it and allows
                // widening, so an Integer can fill a long or double field.
                field.set(bean, value);
            } catch (IllegalArgumentException e) {
                // Reached when the value cannot be unwrapped into the primitive field, e.g. the
                // string "7" for an int field; the value is reparsed from its text by the field's
                // primitive type, so "7" becomes 7. Primitive types not listed, such as char or
                // byte, get no assignment.
                Type type = field.getGenericType();
                try {
                    if (type == double.class) {
                        field.set(bean, Double.valueOf(value.toString()));
                    } else if (type == int.class) {
                        field.set(bean, Integer.valueOf(value.toString()));

                    } else if (type == boolean.class) {
                        field.set(bean, Boolean.valueOf(value.toString()));
                    } else if (type == long.class) {
                        field.set(bean, Long.valueOf(value.toString()));
                    } else if (type == short.class) {
                        field.set(bean, Short.valueOf(value.toString()));
                    } else if (type == float.class) {
                        field.set(bean, Float.valueOf(value.toString()));
                    }
                } catch (Exception ee) {
                    // A failed reparse, e.g. "abc" for an int field, becomes a JSONException that
                    // skips the sibling catch below and reaches the caller's loop.
                    throw new JSONException("invalid value[" + value + "] for field["
                            + field.getName() + "] fieldClass[" + fieldClass + "]; valueClass["
                            + value.getClass() + "]; annotationName[" + name + "]");
                }
            } catch (Exception ee) {
                // Any other failure is printed and rethrown as a JSONException carrying the field
                // and value details.
                ee.printStackTrace();
                throw new JSONException("invalid value[" + value + "] for field[" + field.getName()
                        + "] fieldClass[" + fieldClass + "]; valueClass[" + value.getClass()
                        + "]; annotationName[" + name + "]");
            }
        } else {
            Object value = jsonObject.get(name);
            // JSONObject.NULL equals null, so an explicit JSON null leaves a list, array or object
            // field unset.
            if (value == null || value.equals(null)) {
                return;
            }
            if (List.class.isAssignableFrom(fieldClass)) {
                // The generic type carries the element class that the list reader needs.
                field.set(bean,
                        jsonArray2List(jsonObject.getJSONArray(name), fieldClass, field.getGenericType()));
            } else if (fieldClass.isArray()) {
                field.set(bean, jsonArray2Array(jsonObject.getJSONArray(name), fieldClass));
            } else {
                // A nested object is read recursively; a value of the wrong JSON kind makes the
                // getter throw a JSONException, which the caller's loop catches.
                field.set(bean, fromJson(jsonObject.getJSONObject(name), fieldClass));
            }
        }
    }

    /**
     * 将json数组解析为list
     *
     * @param array      要解析的数组
     * @param fieldClass 最终生成的list类型
     * @param actualType 带泛型参数的list类型
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<Object> jsonArray2List(JSONArray array, Class<?> fieldClass,
                                               Type actualType) throws Exception {
        List<Object> list = null;
        // Returns null, not an empty list, for a missing array or a raw List type that has no
        // element type.
        if (array == null || !(actualType instanceof ParameterizedType)) {
            return list;
        }

        // Interface or abstract list types such as List fall back to ArrayList; concrete ones are
        // created directly and need a no-argument constructor.
        if (fieldClass.isInterface() || Modifier.isAbstract(fieldClass.getModifiers())) {
            list = (List) ArrayList.class.newInstance();
        } else {
            list = (List) fieldClass.newInstance();
        }
        // Only the first type argument is used and it must be a plain class, e.g. Foo for
        // List<Foo>.
        Type type = ((ParameterizedType) actualType).getActualTypeArguments()[0];
        Class<?> typeClass = (Class<?>) type;
        int len = array.length();
        for (int i = 0; i < len; i++) {
            // Basic elements are added as the JSON values themselves with no conversion, so a
            // List<Long> can receive Integer elements; other elements are read as objects.
            if (isBasicType(typeClass)) {
                list.add(array.get(i));
            } else {
                list.add(fromJson(array.getJSONObject(i), typeClass));
            }
        }
        return list;
    }

    /**
     * 将json数组解析为数组
     *
     * @param array      要解析的数组
     * @param arrayClass 最终生成的数组类构建
     * @throws Exception
     */
    private static Object jsonArray2Array(JSONArray array, Class<?> arrayClass) throws Exception {
        Class<?> type = arrayClass.getComponentType();
        int len = array.length();
        // The array is sized from the JSON length and created with the component type, so a
        // primitive component gives a primitive array.
        Object objArray = Array.newInstance(type, len);
        for (int i = 0; i < len; i++) {
            Object obj = null;
            if (isBasicType(type)) {
                obj = array.get(i);
            } else {
                obj = fromJson(array.getJSONObject(i), type);
            }
            // Numbers parsed into a different wrapper are converted through the target's String
            // constructor, e.g. JSON 3 read as an Integer becomes new Long("3") for a Long[].
            // Primitive components skip this, since isWrapType is false for them, and rely on
            // Array.set unwrapping.
            if (isWrapType(type) && Number.class.isAssignableFrom(type) && obj instanceof Number
                    && !type.isInstance(obj)) {
                obj = type.getConstructor(String.class).newInstance(obj.toString());
            }
            Array.set(objArray, i, obj);
        }
        return objArray;
    }

    /**
     * Collects declared fields of any visibility, static ones included, from the class and then
     * its superclasses.
     */
    private static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        Field[] declaredFields = clazz.getDeclaredFields();
        Collections.addAll(fields, declaredFields);
        fillSuperFields(fields, clazz);
        return fields;
    }

    /**
     * Recurses until getSuperclass returns null, which happens after Object, so fields appear
     * subclass first.
     */
    private static void fillSuperFields(List<Field> list, Class<?> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null) {
            Field[] superFields = superclass.getDeclaredFields();
            if (superFields.length > 0) {
                Collections.addAll(list, superFields);
            }
            fillSuperFields(list, superclass);
        }
    }

    /**
     * Captures a generic type at runtime: an anonymous subclass such as new
     * TypeToken<List<Foo>>(){} records List<Foo> from its generic superclass, and rawType holds
     * the erased class List.
     */
    public static abstract class TypeToken<T> {
        final Type type;
        final Class<? super T> rawType;

        protected TypeToken() {
            // getClass() is the anonymous subclass, whose generic superclass carries the type
            // argument.
            this.type = getSuperclassTypeParameter(getClass());
            this.rawType = (Class<? super T>) getRawType(type);
        }

        public Type getType() {
            return type;
        }

        public Class<?> getRawType() {
            return rawType;
        }

        /**
         * 获取接口的泛型 clazz implemnets iclazz
         */
        public static Type getInterfacesTypeParameter(Class<?> clazz, Class<?> iclazz) {
            // Returns the first type argument of the first parameterized interface whose raw type
            // is iclazz or a subtype of it, e.g. String for a class implementing
            // Comparable<String>; null when none matches.
            for (Type sinterface : clazz.getGenericInterfaces()) {
                if (sinterface instanceof ParameterizedType && iclazz.isAssignableFrom(
                        getRawType(sinterface))) {
                    return ((ParameterizedType) sinterface).getActualTypeArguments()[0];
                }
            }
            return null;
        }

        /**
         * 获取父类的泛型 clazz extends superClass
         */
        public static Type getSuperclassTypeParameter(Class<?> superClass) {
            Type superclass = superClass.getGenericSuperclass();
            // A raw subclass has a plain Class as its superclass and no type argument to read, so
            // it is rejected.
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return parameterized.getActualTypeArguments()[0];
        }

        /**
         * Reduces a Type to its erased class: parameterized types give their raw class, generic
         * arrays give the array class of their erased component (List<String>[] gives List[]),
         * type variables give Object and wildcards give their first upper bound.
         */
        public static Class<?> getRawType(Type type) {
            if (type instanceof Class<?>) {
                return (Class<?>) type;
            } else if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type rawType = parameterizedType.getRawType();
                if (!(rawType instanceof Class<?>)) {
                    throw new IllegalArgumentException();
                }
                return (Class<?>) rawType;
            } else if (type instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) type).getGenericComponentType();
                // A zero-length array is created only to obtain its array class.
                return Array.newInstance(getRawType(componentType), 0).getClass();
            } else if (type instanceof TypeVariable) {
                return Object.class;
            } else if (type instanceof WildcardType) {
                return getRawType(((WildcardType) type).getUpperBounds()[0]);
            } else {
                throw new IllegalArgumentException(
                        "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                                + "> is of type " + (type == null ? "null" : type.getClass().getName()));
            }
        }
    }

}
